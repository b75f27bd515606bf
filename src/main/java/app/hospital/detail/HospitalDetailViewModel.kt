/*
 * Holds the detail and bookmark-toggle results as LiveData; the result handlers post to them and
 * the fragment observes them.
 */
package app.hospital.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.HospitalDetailModel

class HospitalDetailViewModel(app: Application) : BaseAndroidViewModel(app) {
    val detailLiveData = MutableLiveData<HospitalDetailModel>()
    val bookmarkResult = MutableLiveData<Boolean>()
}
