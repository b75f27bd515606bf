package app.drug

import com.lannoren.medicobook.model.BaseModel
import network.Resource

class ForwardBaseResult(private val viewModel: DrugViewModel): (Resource<BaseModel>?) -> Unit{
    /**
     * Null or failed results are dropped; setting value requires the main thread.
     */
    override fun invoke(result: Resource<BaseModel>?) {
        if (result?.isSuccess() == true){
            viewModel.baseResult.value = result.data
        }
    }
}
