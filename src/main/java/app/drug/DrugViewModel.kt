/*
 * Holds one LiveData for each kind of server answer on the drug screens. Each Forward class sets
 * exactly one of them, and fragments observe them.
 */
package app.drug

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.AddDrugResult
import com.lannoren.medicobook.model.AllMyDrugsModel
import com.lannoren.medicobook.model.BaseModel
import com.lannoren.medicobook.model.SuggestionModel

class DrugViewModel(app: Application) : BaseAndroidViewModel(app) {

    /**
     * Shared by every delete; DeleteConfirmListener observes it.
     */
    val baseResult = MutableLiveData<BaseModel>()

    val drugsResult = MutableLiveData<AllMyDrugsModel>()

    val addDrugResult = MutableLiveData<AddDrugResult>()

    val suggestionResult = MutableLiveData<SuggestionModel>()

}
