package app.drug

import com.lannoren.medicobook.model.AllMyDrugsModel
import network.Resource

class ForwardDrugsResult(private val viewModel: DrugViewModel): (Resource<AllMyDrugsModel>?) -> Unit{
    /**
     * Null or failed results are dropped, so the list shown stays unchanged.
     */
    override fun invoke(result: Resource<AllMyDrugsModel>?) {
        if (result?.isSuccess() == true){
            viewModel.drugsResult.value = result.data
        }
    }
}
