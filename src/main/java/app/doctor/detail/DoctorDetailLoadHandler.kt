package app.doctor.detail

import com.lannoren.medicobook.model.DoctorDetailModel
import u.x

internal class DoctorDetailLoadHandler constructor(
    private val viewModel: DoctorDetailViewModel
) : (x<DoctorDetailModel>?) -> Unit {
    override fun invoke(response: x<DoctorDetailModel>?) {
        // A null response, or one whose a() is false, is dropped. The detail observer then never
        // runs and the progress bar stays visible.
        if (response != null && response.a()) {
            viewModel.doctorDetailLiveData.a(response.b)
        }
    }
}
