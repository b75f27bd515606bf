/*
 * Holds LiveData that fragments observe for doctor profile, expertise, coupon removal and analysis
 * results; each fetch asks the repository, and a callback writes the outcome into one of these
 * fields. Of the methods here, only fetchDoctorProfile also drives loadingData.
 */
package app.coupon

import android.app.Application
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.AllExpertiseModel
import com.lannoren.medicobook.model.AllInsurancesModel
import com.lannoren.medicobook.model.AnalyzeModel
import com.lannoren.medicobook.model.BaseModel
import com.lannoren.medicobook.model.CountryModel
import com.lannoren.medicobook.model.DoctorDetailProfileModel
import androidx.lifecycle.MutableLiveData

class DetailViewModel (app:Application):BaseAndroidViewModel(app) {

    val analyzeData = MutableLiveData<AnalyzeModel>()
    val addPlanData = MutableLiveData<BaseModel>()
    val editPlanData = MutableLiveData<BaseModel>()


    fun fetchDoctorProfile() {

        // Set before the request so observers can show progress; the callback clears it whether or
        // not the call succeeded.
        loadingData.value = true

        repository.getDoctorProfile {response->
            if( response != null && response.isSuccessful ) {
                // On failure doctorProfileData keeps its old value, so observers see no change.
                doctorProfileData.value = response.body()
            }
            loadingData.value = false
        }
    }

    /**
     * Declared after fetchDoctorProfile but initialized at construction, before any method can
     * run.
     */
    val insurancesData = MutableLiveData<AllInsurancesModel>()
    val doctorProfileData = MutableLiveData<DoctorDetailProfileModel>()
    val expertiseData = MutableLiveData<AllExpertiseModel>()
    val updateData = MutableLiveData<BaseModel>()
    val countryData = MutableLiveData<CountryModel>()
    val loadingData = MutableLiveData<Boolean>()
    val removeData = MutableLiveData<BaseModel>()

    /** Loads every expertise group and expertise into expertiseData. */
    fun fetchExpertise() {
        repository.getAllExpertise(ExpertiseDataObserver(this))
    }

    /** Deletes one of the doctor's coupons; the result arrives in removeData. */
    fun removeCoupon(couponId: String) {
        repository.removeCoupon(couponId, RemoveDataObserver(this))
    }
}
