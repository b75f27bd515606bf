package app.hospital.detail

import com.lannoren.medicobook.model.BaseModel
import u.x

/**
 * A null or unsuccessful response posts nothing. Otherwise only an exact "success" result posts
 * true.
 */
class BookmarkResultHandler(private val viewModel: HospitalDetailViewModel) : (x<BaseModel>?) -> Unit {
    override fun invoke(response: x<BaseModel>?) {
        if (response != null && response.a()) {
            if (response.b!!.result == "success") {
                viewModel.bookmarkResult.a(true)
            } else {
                viewModel.bookmarkResult.a(false)
            }
        }
    }
}
