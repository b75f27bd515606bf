/*
 * Turns a bookmark toggle reply into a Boolean on the view model's bookmarkResult; a null or
 * unsuccessful reply posts nothing.
 */
package app.hospital.detail

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

class BookmarkResultHandler(private val viewModel: HospitalDetailViewModel) : (Response<BaseModel>?) -> Unit {
    override fun invoke(response: Response<BaseModel>?) {
        if (response != null && response.isSuccessful) {
            // Only a body result of exactly "success" counts as true; a null body makes !! throw.
            if (response.body()!!.result == "success") {
                viewModel.bookmarkResult.value = true
            } else {
                viewModel.bookmarkResult.value = false
            }
        }
    }
}
