package app.coupon3

import u.x

/**
 * Publishes b to allMyCoupon only for a non-null resource whose a() is true.
 */
class AllMyCouponHandler(val viewModel: CouponViewModel) : (x<Any>?) -> Unit {
    override fun invoke(resource: x<Any>?) {
        if (resource != null && resource.a()) {
            viewModel.allMyCoupon.value = resource.b
        }
    }
}
