/*
 * Passes a successful add-drug response body to addDrugResult. A null or failed response sets
 * nothing, and observers see no change.
 */
package app.drug

import com.lannoren.medicobook.model.AddDrugResult
import retrofit2.Response

class ForwardAddDrugResult(private val viewModel: DrugViewModel): (Response<AddDrugResult>?) -> Unit{
    override fun invoke(result: Response<AddDrugResult>?) {
        if (result?.isSuccessful == true){
            viewModel.addDrugResult.value = result.body()
        }
    }
}
