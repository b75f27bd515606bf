package app.coupon

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.BaseModel

/**
 * Adds resultLiveData on top of the image upload support from BaseAndroidViewModel.
 */
class WorkPlanViewModel(application: Application) : BaseAndroidViewModel(application) {
    val resultLiveData = MutableLiveData<BaseModel>()

    /** Deletes one of the doctor's work places; the result arrives in resultLiveData. */
    fun deletePlan(addressId: String) {
        repository.deleteDoctorAddress(addressId, PlanDataObserver(this))
    }
}
