/*
 * Holds the two LiveData streams the doctor detail screen observes: the loaded detail model and
 * the outcome of each bookmark toggle.
 */
package app.doctor.detail

import android.app.Application
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.DoctorDetailModel
import androidx.lifecycle.MutableLiveData

class DoctorDetailViewModel constructor(app: Application) : BaseAndroidViewModel(app) {

    val doctorDetailLiveData: MutableLiveData<DoctorDetailModel> = MutableLiveData()
    val bookmarkLiveData: MutableLiveData<Boolean> = MutableLiveData()
}
