package app.doctor.detail

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

internal class CouponCommentResultHandler constructor(
    private val viewModel: ModelViewModel
) : (Response<BaseModel>?) -> Unit {
    /**
     * Same rule as the other comment handlers: nothing is posted unless response.isSuccessful is true.
     */
    override fun invoke(response: Response<BaseModel>?) {
        if (response != null && response.isSuccessful) viewModel.modelLiveData.postValue(response.body())
    }
}
