package app.coupon3

import com.lannoren.medicobook.model.CouponFilterModel
import u.x

/**
 * Feeds the filter spinner; a null or failed result leaves the previous filters.
 */
class CouponFilterHandler(val viewModel: CouponViewModel) : (x<CouponFilterModel>?) -> Unit {
    override fun invoke(res: x<CouponFilterModel>?) {
        if (res != null && res.a()) {
            viewModel.couponFilterLiveData.value = res.b
        }
    }
}
