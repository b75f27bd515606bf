package app.doctor.detail

import android.app.Application
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.BaseModel
import m.o.q_2

class ModelViewModel constructor(application: Application) : ImageUploadViewModel(application) {
    /**
     * Receives the BaseModel values that the BaseModelForwardLambda classes pass on.
     */
    val modelLiveData: q_2<BaseModel> = q_2()
}
