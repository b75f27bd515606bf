/*
 * Copies the body of a successful, non-null bookmark response into the view model's bookmarks
 * LiveData, and ignores failed or null responses.
 */
package app.bookmark

import com.lannoren.medicobook.model.BookMarkModel
import retrofit2.Response

class BookmarkEventHandler(val viewModel: BookmarkViewModel) : Function1<Response<BookMarkModel>?, Unit> {
    override fun invoke(response: Response<BookMarkModel>?) {
        if (response != null && response.isSuccessful) {
            with(viewModel) {
                bookmarks.value = response.body()
            }
        }
    }
}
