package app.coupon2

import com.lannoren.medicobook.model.CouponGroupModel
import u.Resource

class CouponGroupsObserver(private val viewModel: CouponViewModelUi) : (Resource<CouponGroupModel>?) -> Unit {

    override fun invoke(resource: Resource<CouponGroupModel>?) {
        if (resource != null && resource.isSuccess) {
            // A successful resource with null data throws here, because data is asserted non-null.
            viewModel.groupsLiveData.a(resource.data!!.list)
        }
    }
}
