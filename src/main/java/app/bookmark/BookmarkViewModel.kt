package app.bookmark

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.BookMarkModel

class BookmarkViewModel(application: Application) : ImageUploadViewModel(application) {
    /**
     * Set only from successful responses in BookmarkEventHandler and observed by BookmarkFragment.
     */
    val bookmarks = MutableLiveData<BookMarkModel>()
}
