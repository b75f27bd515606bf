package app.profile.edit

import com.lannoren.medicobook.model.ProfileModel
import retrofit2.Response

class ProfileLoadAction(private val viewModel: EditProfileViewModel) : (Response<*>?) -> Unit {
    override fun invoke(resource: Response<*>?) {
        if (resource != null && resource.isSuccessful) {
            // postValue allows calls from any thread. Failed responses leave the form unfilled.
            viewModel.profileLiveData.postValue(resource.body() as ProfileModel)
        }
    }

}
