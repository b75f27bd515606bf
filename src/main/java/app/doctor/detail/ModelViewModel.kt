package app.doctor.detail

import android.app.Application
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.BaseModel
import androidx.lifecycle.MutableLiveData

class ModelViewModel constructor(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Receives the BaseModel values that the comment handlers pass on.
     */
    val modelLiveData: MutableLiveData<BaseModel> = MutableLiveData()
}
