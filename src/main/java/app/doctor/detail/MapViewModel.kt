package app.doctor.detail

import android.app.Application
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.DataOnMapModel
import com.lannoren.medicobook.model.FilterOnMapModel
import m.o.q_2

class MapViewModel (application: Application): ImageUploadViewModel(application) {

    /**
     * Set by MapDataObserver and FilterDataObserver, on successful results only.
     */
    val mapData = q_2<DataOnMapModel>()
    val filterData = q_2<FilterOnMapModel>()
}
