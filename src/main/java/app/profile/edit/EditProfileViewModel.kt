/*
 * Holds the edit-profile screen's state: the loaded profile and the answer to an update.
 * ProfileLoadAction and EditProfileResultAction fill each of them with postValue.
 */
package app.profile.edit

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.EditProfileModel
import com.lannoren.medicobook.model.ProfileModel

class EditProfileViewModel(application: Application) : BaseAndroidViewModel(application) {
    val profileLiveData = MutableLiveData<ProfileModel>()
    val editResultLiveData = MutableLiveData<EditProfileModel>()
}
