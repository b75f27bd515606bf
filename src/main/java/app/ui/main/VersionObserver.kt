package app.ui.main

import com.lannoren.medicobook.model.UpdateInfo
import com.lannoren.medicobook.model.VersionModel
import retrofit2.Response

class VersionObserver(val viewModel: VersionViewModel) : (Response<VersionModel>?) -> Unit {
    override fun invoke(response: Response<VersionModel>?) {
        if (response != null && response.isSuccessful) {
            viewModel.versionLiveData.setValue(response.body()!!)
        } else {
            // A failed or null response counts as "no update", so the tabs still replace the splash.
            viewModel.versionLiveData.setValue(VersionModel(UpdateInfo(false, false, "", "")))
        }
    }
}
