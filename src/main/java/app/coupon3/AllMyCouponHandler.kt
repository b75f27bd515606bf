package app.coupon3

import retrofit2.Response

/**
 * Publishes b to allMyCoupon only for a non-null resource whose a() is true.
 */
class AllMyCouponHandler(val viewModel: CouponViewModel) : (Response<Any>?) -> Unit {
    override fun invoke(resource: Response<Any>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.allMyCoupon.value = resource.body()
        }
    }
}
