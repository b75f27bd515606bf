package app.coupon2

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

class CouponDetailObserver(private val viewModel: CouponEditorViewModel) : (Response<BaseModel>?) -> Unit {

    override fun invoke(resource: Response<BaseModel>?) {
        // Skips null or failed resources; successful data goes to saveLiveData.
        if (resource != null && resource.isSuccessful) {
            viewModel.saveLiveData.value = resource.body()
        }
    }
}
