package app.splash

import com.lannoren.medicobook.model.ConditionModel
import retrofit2.Response

class ConditionHandler(private val viewModel: IntroViewModel) : Function1<Response<*>?, Unit> {
    override fun invoke(result: Response<*>?) {
        if (result?.isSuccessful == true) {
            viewModel.condition.value = (result.body() as ConditionModel).condition
        } else {
            // A failure is shown as a toast by the phone screen; opening the dialog again asks
            // once more.
            viewModel.errorMessage.value = "خطا در دریافت قوانین و مقررات"
        }
    }
}
