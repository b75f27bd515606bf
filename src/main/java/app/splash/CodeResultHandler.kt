/*
 * Handles the reply to a code request. On HTTP success the body is cast to GetCodeModel, and
 * description 106 sets codeSent to true, while any other value puts the reply's result text into
 * errorMessage.
 */
package app.splash

import com.lannoren.medicobook.model.GetCodeModel
import retrofit2.Response

class CodeResultHandler(private val viewModel: IntroViewModel) : Function1<Response<*>?, Unit> {
    override fun invoke(result: Response<*>?) {
        if (result?.isSuccessful == true) {
            (result.body() as GetCodeModel).also {
                if (it.description == 106) {
                    viewModel.codeSent.value = true
                } else {
                    viewModel.errorMessage.value = it.result
                }
            }
        } else {
            // Used whenever isSuccessful is not true, including a null result.
            viewModel.errorMessage.value = "گد اشتباه"
        }
    }

}
