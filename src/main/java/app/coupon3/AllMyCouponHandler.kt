package app.coupon3

import com.lannoren.medicobook.model.BoughtCouponModel
import retrofit2.Response

/**
 * Publishes b to allMyCoupon only for a non-null resource whose a() is true.
 */
class AllMyCouponHandler(val viewModel: CouponViewModel) : (Response<BoughtCouponModel>?) -> Unit {
    override fun invoke(resource: Response<BoughtCouponModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.allMyCoupon.value = resource.body()
        }
    }
}
