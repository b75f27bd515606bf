package app.doctor.detail

import android.app.Application
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.DoctorDetailModel
import m.o.q_2

class DoctorDetailViewModel constructor(app: Application) : ImageUploadViewModel(app) {

    val doctorDetailLiveData: q_2<DoctorDetailModel> = q_2()
    /**
     * BookmarkResultHandler posts true for a "success" result, and the fragment then flips its
     * bookmark state.
     */
    val bookmarkLiveData: q_2<Boolean> = q_2()
}
