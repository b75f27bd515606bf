package app.profile.edit

import com.lannoren.medicobook.model.EditProfileModel
import retrofit2.Response

class EditProfileResultAction(private val viewModel: EditProfileViewModel) : (Response<*>?) -> Unit {
    override fun invoke(resource: Response<*>?) {
        if (resource != null && resource.isSuccessful) {
            // postValue allows calls from any thread. Failed responses leave observers untouched.
            viewModel.editResultLiveData.postValue(resource.body() as EditProfileModel)
        }
    }

}
