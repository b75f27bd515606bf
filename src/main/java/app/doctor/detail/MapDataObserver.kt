/*
 * Stores a successful map data response body in MapViewModel.mapData; a null or failed response is
 * dropped without notifying observers.
 */
package app.doctor.detail

import com.lannoren.medicobook.model.DataOnMapModel
import retrofit2.Response

class MapDataObserver (private val viewModel: MapViewModel) : Function1<Response<DataOnMapModel>?,Unit>{

    override fun invoke(response: Response<DataOnMapModel>?) {
        if( response != null && response.isSuccessful ) {
            viewModel.mapData.value = response.body()
        }

    }
}
