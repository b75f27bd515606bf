/*
 * Posts the body of a successful profile-update response to editResultLiveData with postValue;
 * null or failed responses post nothing, so no success message appears.
 */
package app.profile.edit

import com.lannoren.medicobook.model.EditProfileModel
import retrofit2.Response

class EditProfileResultAction(private val viewModel: EditProfileViewModel) : (Response<EditProfileModel>?) -> Unit {
    override fun invoke(resource: Response<EditProfileModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.editResultLiveData.postValue(resource.body())
        }
    }

}
