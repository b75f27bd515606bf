package app.doctor.detail

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

internal class BookmarkResultHandler constructor(
    private val viewModel: DoctorDetailViewModel
) : (Response<BaseModel>?) -> Unit {
    override fun invoke(response: Response<BaseModel>?) {
        if (response != null && response.isSuccessful) {
            // Only an exact "success" posts true, and any other result posts false. This throws if
            // response.body() is null.
            if (response.body()!!.result == "success") {
                viewModel.bookmarkLiveData.value = true
            } else {
                viewModel.bookmarkLiveData.value = false
            }

        }
    }
}
