package app.hospital.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.CountryModel
import com.lannoren.medicobook.model.GetAllDoctorsModel
import com.lannoren.medicobook.model.GetAllFiltersModel

/**
 * Each LiveData holds the last successful response from its Publish action. Late observers receive
 * that value when they start observing.
 */
class SearchHospitalViewModel(application: Application) : ImageUploadViewModel(application) {
    val filtersLiveData = MutableLiveData<GetAllFiltersModel>()
    val doctorsLiveData = MutableLiveData<GetAllDoctorsModel>()
    val specialistsLiveData = MutableLiveData<GetAllDoctorsModel>()
    val countryLiveData = MutableLiveData<CountryModel>()
}
