/*
 * Copies a successful filter response body into MapViewModel.filterData; null or failed responses
 * post nothing, keeping the last value.
 */
package app.doctor.detail

import com.lannoren.medicobook.model.FilterOnMapModel
import retrofit2.Response

class FilterDataObserver (private val viewModel: MapViewModel) : Function1<Response<FilterOnMapModel>?,Unit>{

    override fun invoke(response: Response<FilterOnMapModel>?) {

        if( response != null && response.isSuccessful ) {
            viewModel.filterData.value = response.body()
        }
    }
}
