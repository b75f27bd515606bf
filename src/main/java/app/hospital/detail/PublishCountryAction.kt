/*
 * Posts the body of a successful country response to countryLiveData with postValue, so it may run
 * on any thread; null or failed responses are ignored.
 */
package app.hospital.detail

import com.lannoren.medicobook.model.CountryModel
import retrofit2.Response

class PublishCountryAction(private val viewModel: SearchHospitalViewModel) : (Response<CountryModel>?) -> Unit {
    override fun invoke(resource: Response<CountryModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.countryLiveData.postValue(resource.body())
        }
    }
}
