/*
 * Adds two LiveData holders to the base view model, each created on first access: one for the
 * rules model and one for a list of guide conditions.
 */
package app.doctor.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.RulesModel
import com.lannoren.medicobook.model.GuideModel

class SharedViewModel(app: Application) : BaseAndroidViewModel(app) {
    /**
     * Created on first access. RulesFragment fills rulesLiveData from the rules request.
     */
    val rulesLiveData: MutableLiveData<RulesModel> by lazy { MutableLiveData<RulesModel>() }

    /**
     * Holds GuideModel.Condition entries as one list value.
     */
    val guideLiveData: MutableLiveData<List<GuideModel.Condition>> by lazy { MutableLiveData<List<GuideModel.Condition>>() }
}
