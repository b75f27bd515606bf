package app.coupon2

import com.lannoren.medicobook.model.BaseModel
import u.Resource

class CouponDetailObserver(private val viewModel: CouponViewModelUi) : (Resource<BaseModel>?) -> Unit {

    override fun invoke(resource: Resource<BaseModel>?) {
        // Skips null or failed resources; successful data goes to descLiveData.
        if (resource != null && resource.isSuccess) {
            viewModel.descLiveData.a(resource.data)
        }
    }
}
