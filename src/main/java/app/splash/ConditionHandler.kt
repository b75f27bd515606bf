package app.splash

import com.lannoren.medicobook.model.ConditionModel
import u.x

class ConditionHandler(private val viewModel: IntroViewModel) : Function1<x<*>?, Unit> {
    override fun invoke(result: x<*>?) {
        if (result?.a() == true) {
            viewModel.condition.value = (result.b as ConditionModel).condition
        } else {
            // On failure the request is sent again with a new handler, with no retry limit or
            // delay.
            viewModel.dataManager.getConditions(ConditionHandler(viewModel))
        }
    }
}
