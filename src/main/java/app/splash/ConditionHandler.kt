package app.splash

import com.lannoren.medicobook.model.ConditionModel
import retrofit2.Response

class ConditionHandler(private val viewModel: IntroViewModel) : Function1<Response<*>?, Unit> {
    override fun invoke(result: Response<*>?) {
        if (result?.isSuccessful == true) {
            viewModel.condition.value = (result.body() as ConditionModel).condition
        } else {
            // On failure the request is sent again with a new handler, with no retry limit or
            // delay.
            viewModel.dataManager.getConditions(ConditionHandler(viewModel))
        }
    }
}
