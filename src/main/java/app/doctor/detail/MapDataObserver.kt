package app.doctor.detail

import com.lannoren.medicobook.model.DataOnMapModel
import u.Resource

class MapDataObserver (private val viewModel: MapViewModel) : Function1<Resource<DataOnMapModel>?,Unit>{

    override fun invoke(v: Resource<DataOnMapModel>?) {
        // Null or unsuccessful results are ignored and mapData is not updated.
        if( v != null && v.isSuccess() ) {
            viewModel.mapData.a(v.data)
        }

    }
}
