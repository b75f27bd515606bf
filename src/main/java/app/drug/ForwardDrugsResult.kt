/*
 * Feeds drugsResult, which DrugFragment turns into a new list adapter. Only successful responses
 * get through; the others are dropped.
 */
package app.drug

import com.lannoren.medicobook.model.AllMyDrugsModel
import retrofit2.Response

class ForwardDrugsResult(private val viewModel: DrugViewModel): (Response<AllMyDrugsModel>?) -> Unit{
    override fun invoke(result: Response<AllMyDrugsModel>?) {
        if (result?.isSuccessful == true){
            viewModel.drugsResult.value = result.body()
        }
    }
}
