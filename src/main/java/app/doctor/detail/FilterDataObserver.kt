package app.doctor.detail

import com.lannoren.medicobook.model.FilterOnMapModel
import retrofit2.Response

class FilterDataObserver (private val viewModel: MapViewModel) : Function1<Response<FilterOnMapModel>?,Unit>{

    override fun invoke(v: Response<FilterOnMapModel>?) {

        // Null or unsuccessful results are ignored and filterData is not updated.
        if( v != null && v.isSuccessful ) {
            viewModel.filterData.value = v.body()
        }
    }
}
