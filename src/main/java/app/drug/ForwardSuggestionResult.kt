package app.drug

import com.lannoren.medicobook.model.SuggestionModel
import network.Resource

class ForwardSuggestionResult(private val viewModel: DrugViewModel): (Resource<SuggestionModel>?) -> Unit{
    /**
     * Null or failed results are dropped, and previous suggestions stay posted.
     */
    override fun invoke(result: Resource<SuggestionModel>?) {
        if (result?.isSuccess() == true){
            viewModel.suggestionResult.value = result.data
        }
    }
}
