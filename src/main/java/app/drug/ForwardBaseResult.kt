/*
 * Copies the body of a successful response into baseResult. A null or non-2xx response leaves the
 * old value in place.
 */
package app.drug

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

class ForwardBaseResult(private val viewModel: DrugViewModel): (Response<BaseModel>?) -> Unit{
    override fun invoke(result: Response<BaseModel>?) {
        if (result?.isSuccessful == true){
            viewModel.baseResult.value = result.body()
        }
    }
}
