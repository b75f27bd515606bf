package app.doctor.detail

import com.lannoren.medicobook.model.DoctorDetailModel
import retrofit2.Response

internal class DoctorDetailLoadHandler constructor(
    private val viewModel: DoctorDetailViewModel
) : (Response<DoctorDetailModel>?) -> Unit {
    override fun invoke(response: Response<DoctorDetailModel>?) {
        // A null response, or one whose isSuccessful is false, is dropped. The detail observer then never
        // runs and the progress bar stays visible.
        if (response != null && response.isSuccessful) {
            viewModel.doctorDetailLiveData.value = response.body()
        }
    }
}
