package app.doctor.detail

import com.lannoren.medicobook.model.BaseModel
import u.x

internal class BookmarkResultHandler constructor(
    private val viewModel: DoctorDetailViewModel
) : (x<BaseModel>?) -> Unit {
    override fun invoke(response: x<BaseModel>?) {
        if (response != null && response.a()) {
            // Only an exact "success" posts true, and any other result posts false. This throws if
            // response.b is null.
            if (response.b!!.result == "success") {
                viewModel.bookmarkLiveData.a(true)
            } else {
                viewModel.bookmarkLiveData.a(false)
            }

        }
    }
}
