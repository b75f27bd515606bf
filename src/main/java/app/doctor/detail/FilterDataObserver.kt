package app.doctor.detail

import com.lannoren.medicobook.model.FilterOnMapModel
import u.Resource

class FilterDataObserver (private val viewModel: MapViewModel) : Function1<Resource<FilterOnMapModel>?,Unit>{

    override fun invoke(v: Resource<FilterOnMapModel>?) {

        // Null or unsuccessful results are ignored and filterData is not updated.
        if( v != null && v.isSuccess() ) {
            viewModel.filterData.a(v.data)
        }
    }
}
