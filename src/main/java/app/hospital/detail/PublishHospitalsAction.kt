package app.hospital.detail

import com.lannoren.medicobook.model.GetAllDoctorsModel
import retrofit2.Response

class PublishHospitalsAction(private val viewModel: SearchHospitalViewModel) : (Response<GetAllDoctorsModel>?) -> Unit {
    /**
     * Same body type as doctors, but published to hospitalsLiveData. Failed responses are
     * ignored.
     */
    override fun invoke(resource: Response<GetAllDoctorsModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.hospitalsLiveData.value = resource.body()
        }
    }

}
