package app.coupon2

import com.lannoren.medicobook.model.CouponDetailForEditModel
import u.Resource

class CouponEditObserver(private val viewModel: CouponViewModelUi) : (Resource<CouponDetailForEditModel>?) -> Unit {

    override fun invoke(resource: Resource<CouponDetailForEditModel>?) {
        // Forwards only successful results; a null or failed resource leaves editLiveData
        // unchanged.
        if (resource != null && resource.isSuccess) {
            viewModel.editLiveData.a(resource.data)
        }
    }
}
