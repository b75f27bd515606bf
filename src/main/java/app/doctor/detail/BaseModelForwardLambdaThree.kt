package app.doctor.detail

import com.lannoren.medicobook.model.BaseModel
import u.x

internal class BaseModelForwardLambdaThree constructor(
    private val viewModel: ModelViewModel
) : (x<BaseModel>) -> Unit {
    /**
     * Same rule as the other forward lambdas: nothing is posted unless response.a() is true.
     */
    override fun invoke(response: x<BaseModel>) {
        if (response.a()) viewModel.modelLiveData.b(response.b)
    }
}
