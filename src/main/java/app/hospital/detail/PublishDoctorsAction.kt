package app.hospital.detail

import com.lannoren.medicobook.model.GetAllDoctorsModel
import retrofit2.Response

class PublishDoctorsAction(private val viewModel: SearchHospitalViewModel) : (Response<*>?) -> Unit {
    /**
     * Null or failed responses are dropped. setValue must run on the main thread.
     */
    override fun invoke(resource: Response<*>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.doctorsLiveData.value = resource.body() as GetAllDoctorsModel
        }
    }

}
