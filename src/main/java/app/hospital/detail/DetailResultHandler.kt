package app.hospital.detail

import com.lannoren.medicobook.model.HospitalDetailModel
import u.x

/**
 * Null or unsuccessful responses post nothing, leaving the progress bar showing.
 */
class DetailResultHandler(private val viewModel: HospitalDetailViewModel) : (x<HospitalDetailModel>?) -> Unit {
    override fun invoke(response: x<HospitalDetailModel>?) {
        if (response != null && response.a()) {
            viewModel.detailLiveData.a(response.b)
        }
    }
}
