package app.drug

import com.lannoren.medicobook.model.AddDrugResult
import network.Resource

class ForwardAddDrugResult(private val viewModel: DrugViewModel): (Resource<AddDrugResult>?) -> Unit{
    /**
     * Null or failed results are dropped, and the LiveData keeps its old value.
     */
    override fun invoke(result: Resource<AddDrugResult>?) {
        if (result?.isSuccess() == true){
            viewModel.addDrugResult.value = result.data
        }
    }
}
