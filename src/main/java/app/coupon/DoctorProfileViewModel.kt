package app.coupon

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.BaseModel

/**
 * Adds resultLiveData on top of the image upload support from ImageUploadViewModel.
 */
class DoctorProfileViewModel(application: Application) : ImageUploadViewModel(application) {
    val resultLiveData = MutableLiveData<BaseModel>()
}
