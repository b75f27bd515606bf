/*
 * Posts the body of a successful profile response to profileLiveData with postValue, so the form
 * fills; null or failed responses are ignored.
 */
package app.profile.edit

import com.lannoren.medicobook.model.ProfileModel
import retrofit2.Response

class ProfileLoadAction(private val viewModel: EditProfileViewModel) : (Response<ProfileModel>?) -> Unit {
    override fun invoke(resource: Response<ProfileModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.profileLiveData.postValue(resource.body())
        }
    }

}
