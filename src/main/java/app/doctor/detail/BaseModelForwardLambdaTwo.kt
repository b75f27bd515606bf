package app.doctor.detail

import com.lannoren.medicobook.model.BaseModel
import u.x

internal class BaseModelForwardLambdaTwo constructor(
    private val viewModel: ModelViewModel
) : (x<BaseModel>) -> Unit {
    /**
     * Same rule as BaseModelForwardLambda: response.b reaches modelLiveData only when response.a()
     * is true.
     */
    override fun invoke(response: x<BaseModel>) {
        if (response.a()) viewModel.modelLiveData.b(response.b)
    }
}
