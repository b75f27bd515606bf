/*
 * Sets DetailViewModel.expertiseData from a successful, non-null expertise response. A null or
 * failed response is ignored, so the last value stays.
 */
package app.coupon

import com.lannoren.medicobook.model.AllExpertiseModel
import retrofit2.Response

internal class ExpertiseDataObserver(private val viewModel: DetailViewModel) :
    (Response<AllExpertiseModel>?) -> Unit {
    override fun invoke(resource: Response<AllExpertiseModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.expertiseData.value = resource.body()
        }
    }
}
