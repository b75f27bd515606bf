/*
 * Handles the login reply. On HTTP success, description 109 saves the token in userPref and fires
 * finished, and any other value shows the reply's result text; a failed or null response shows a
 * fixed error.
 */
package app.splash

import com.lannoren.medicobook.model.TokenModel
import retrofit2.Response

class TokenResultHandler(private val viewModel: IntroViewModel) : Function1<Response<*>?, Unit> {
    override fun invoke(result: Response<*>?) {
        if (result?.isSuccessful == true) {
            (result.body() as TokenModel).also {
                if (it.description == 109) {
                    viewModel.repository.userPref.setToken(it.token)
                    viewModel.finished.value = null
                } else {
                    viewModel.errorMessage.value = it.result
                }
            }
        } else {
            viewModel.errorMessage.value = "خطا در ارسال کد"
        }
    }
}
