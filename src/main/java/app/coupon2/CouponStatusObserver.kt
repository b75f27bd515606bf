package app.coupon2

import com.lannoren.medicobook.model.BaseModel
import u.Resource

class CouponStatusObserver(private val viewModel: CouponViewModelUi) : (Resource<BaseModel>?) -> Unit {

    override fun invoke(resource: Resource<BaseModel>?) {
        // Shares descLiveData with CouponDetailObserver, so both results reach the same observers.
        if (resource != null && resource.isSuccess) {
            viewModel.descLiveData.a(resource.data)
        }
    }
}
