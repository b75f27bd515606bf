/*
 * Sets suggestionResult from a successful response body. Assigning value must happen on the main
 * thread, as LiveData requires.
 */
package app.drug

import com.lannoren.medicobook.model.SuggestionModel
import retrofit2.Response

class ForwardSuggestionResult(private val viewModel: DrugViewModel): (Response<SuggestionModel>?) -> Unit{
    override fun invoke(result: Response<SuggestionModel>?) {
        if (result?.isSuccessful == true){
            viewModel.suggestionResult.value = result.body()
        }
    }
}
