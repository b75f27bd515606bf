/*
 * Forwards the body of a successful, non-null insurances response to
 * DetailViewModel.insurancesData. Null or unsuccessful responses change nothing.
 */
package app.coupon

import com.lannoren.medicobook.model.AllInsurancesModel
import retrofit2.Response

internal class InsurancesDataObserver(private val viewModel: DetailViewModel) :
    (Response<AllInsurancesModel>?) -> Unit {
    override fun invoke(resource: Response<AllInsurancesModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.insurancesData.value = resource.body()
        }
    }
}
