/*
 * Holds the map's place data and filter options as LiveData; MapDataObserver and
 * FilterDataObserver fill them from successful responses.
 */
package app.doctor.detail

import android.app.Application
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.DataOnMapModel
import com.lannoren.medicobook.model.FilterOnMapModel
import androidx.lifecycle.MutableLiveData

class MapViewModel (application: Application): BaseAndroidViewModel(application) {

    val mapData = MutableLiveData<DataOnMapModel>()
    val filterData = MutableLiveData<FilterOnMapModel>()
}
