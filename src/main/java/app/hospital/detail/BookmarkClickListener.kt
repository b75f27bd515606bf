/*
 * On click, asks the repository to toggle this hospital's bookmark and hands the reply to
 * BookmarkResultHandler.
 */
package app.hospital.detail

import android.view.View

class BookmarkClickListener(private val viewModel: HospitalDetailViewModel, private val id: String) : (View) -> Unit {
    override fun invoke(view: View) {
        viewModel.repository.toggleHospitalBookmark(id, BookmarkResultHandler(viewModel))
    }
}
