/*
 * Stores a successful detail reply's body in detailLiveData; a null or failed reply leaves it
 * unchanged, so observers are not called.
 */
package app.hospital.detail

import com.lannoren.medicobook.model.HospitalDetailModel
import retrofit2.Response

class DetailResultHandler(private val viewModel: HospitalDetailViewModel) : (Response<HospitalDetailModel>?) -> Unit {
    override fun invoke(response: Response<HospitalDetailModel>?) {
        if (response != null && response.isSuccessful) {
            viewModel.detailLiveData.value = response.body()
        }
    }
}
