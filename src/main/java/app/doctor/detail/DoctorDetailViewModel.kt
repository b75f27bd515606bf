package app.doctor.detail

import android.app.Application
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.DoctorDetailModel
import androidx.lifecycle.MutableLiveData

class DoctorDetailViewModel constructor(app: Application) : ImageUploadViewModel(app) {

    val doctorDetailLiveData: MutableLiveData<DoctorDetailModel> = MutableLiveData()
    /**
     * BookmarkResultHandler posts true for a "success" result, and the fragment then flips its
     * bookmark state.
     */
    val bookmarkLiveData: MutableLiveData<Boolean> = MutableLiveData()
}
