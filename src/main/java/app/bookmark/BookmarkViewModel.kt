/*
 * Holds the latest bookmark model as LiveData, which BookmarkEventHandler fills and
 * BookmarkFragment observes.
 */
package app.bookmark

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.BookMarkModel

class BookmarkViewModel(application: Application) : BaseAndroidViewModel(application) {
    val bookmarks = MutableLiveData<BookMarkModel>()
}
