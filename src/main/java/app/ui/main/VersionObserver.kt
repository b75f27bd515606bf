package app.ui.main

import com.lannoren.medicobook.model.VersionModel
import retrofit2.Response

class VersionObserver(val viewModel: VersionViewModel) : (Response<VersionModel>?) -> Unit {
    override fun invoke(resource: Response<VersionModel>?) {
        if (resource != null && resource.isSuccessful) {
            // Failed or null responses are ignored, so versionLiveData keeps its previous value.
            viewModel.versionLiveData.setValue(resource.body()!!)
        }
    }
}
