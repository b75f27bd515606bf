package app.coupon3

import com.lannoren.medicobook.model.BoughtCouponModel
import retrofit2.Response

/**
 * Publishes the body to allMyCoupon only for a non-null resource that isSuccessful.
 */
class AllMyCouponHandler(val viewModel: CouponViewModel) : (Response<BoughtCouponModel>?) -> Unit {
    override fun invoke(resource: Response<BoughtCouponModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.allMyCoupon.value = resource.body()
        }
    }
}
