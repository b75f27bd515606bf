package app.coupon

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.BaseModel

/**
 * Adds resultLiveData on top of the image upload support from ImageUploadViewModel.
 */
class WorkPlanViewModel(application: Application) : ImageUploadViewModel(application) {
    val resultLiveData = MutableLiveData<BaseModel>()

    /** Deletes one of the doctor's work places; the result arrives in resultLiveData. */
    fun deletePlan(addressId: String) {
        repository.deleteAccount(addressId, PlanDataObserver(this))
    }
}
