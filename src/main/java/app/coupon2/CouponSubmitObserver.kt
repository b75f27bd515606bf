package app.coupon2

import com.lannoren.medicobook.model.BaseModel
import u.Resource

class CouponSubmitObserver(private val viewModel: CouponViewModelUi) : (Resource<BaseModel>?) -> Unit {

    override fun invoke(resource: Resource<BaseModel>?) {
        // submitLiveData is updated only for successful, non-null resources; failures are dropped.
        if (resource != null && resource.isSuccess) {
            viewModel.submitLiveData.a(resource.data)
        }
    }
}
