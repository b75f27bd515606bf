/*
 * Holds the hospital search screen's LiveData and starts repository requests that fill it. Each
 * request method passes the repository its arguments plus a callback built around this view model,
 * and that callback publishes the response body into the matching LiveData. Observers see only
 * successful results: a failed request leaves the previous value in place.
 */
package app.hospital.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.CountryModel
import com.lannoren.medicobook.model.GetAllDoctorsModel
import com.lannoren.medicobook.model.GetAllFiltersModel

class SearchHospitalViewModel(application: Application) : BaseAndroidViewModel(application) {
    val filtersLiveData = MutableLiveData<GetAllFiltersModel>()
    val doctorsLiveData = MutableLiveData<GetAllDoctorsModel>()
    val hospitalsLiveData = MutableLiveData<GetAllDoctorsModel>()
    val countryLiveData = MutableLiveData<CountryModel>()

    /**
     * Sets filtersLiveData through PublishFiltersAction once the repository answers.
     */
    fun getFilters() {
        repository.getAllFilters(PublishFiltersAction(this))
    }

    fun getAllDoctors(
        filterName: String,
        page: Int,
        sort: Int,
        expertiseGroupId: Int,
        expertiseId: Int,
        gender: String,
        cityId: Int,
        latitude: Double,
        longitude: Double,
        insuranceId: String
    ) {
        // The arguments go through in the same order, so a swap here reaches the server unnoticed;
        // results land in doctorsLiveData.
        repository.getFilteredDoctors(
            filterName, page, sort, expertiseGroupId, expertiseId, gender, cityId,
            latitude, longitude, insuranceId, PublishDoctorsAction(this)
        )
    }

    fun getAllHospitals(
        filterName: String,
        page: Int,
        sort: Int,
        typeId: Int,
        serviceId: Int,
        night: Int,
        near: Int,
        latitude: Double,
        longitude: Double,
        insuranceId: String,
        provinceId: String
    ) {
        // The arguments go through unchanged and in order, and PublishHospitalsAction receives the
        // response.
        repository.getAllHospitals(
            filterName, page, sort, typeId, serviceId, night, near,
            latitude, longitude, insuranceId, provinceId, PublishHospitalsAction(this)
        )
    }
}
