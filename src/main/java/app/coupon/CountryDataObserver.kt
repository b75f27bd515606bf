/*
 * Copies a successful, non-null country response body into DetailViewModel.countryData. A null or
 * failed response leaves the previous value in place.
 */
package app.coupon

import com.lannoren.medicobook.model.CountryModel
import retrofit2.Response

internal class CountryDataObserver(private val viewModel: DetailViewModel) :
    (Response<CountryModel>?) -> Unit {
    override fun invoke(resource: Response<CountryModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.countryData.value = resource.body()
        }
    }
}
