package app.doctor.detail

import com.lannoren.medicobook.model.BaseModel
import u.x

internal class BaseModelForwardLambda constructor(
    private val viewModel: ModelViewModel
) : (x<BaseModel>) -> Unit {
    /**
     * Posts response.b to modelLiveData only when response.a() returns true. Otherwise nothing is
     * posted.
     */
    override fun invoke(response: x<BaseModel>) {
        if (response.a()) viewModel.modelLiveData.b(response.b)
    }
}
