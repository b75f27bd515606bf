/*
 * Stores the body of a successful doctors response in doctorsLiveData by assigning value, which
 * LiveData allows only on the main thread; null or failed responses change nothing.
 */
package app.hospital.detail

import com.lannoren.medicobook.model.GetAllDoctorsModel
import retrofit2.Response

class PublishDoctorsAction(private val viewModel: SearchHospitalViewModel) : (Response<GetAllDoctorsModel>?) -> Unit {
    override fun invoke(resource: Response<GetAllDoctorsModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.doctorsLiveData.value = resource.body()
        }
    }

}
