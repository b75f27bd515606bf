/*
 * A coupon action that does nothing, handed to CouponAdapter by the fragment.
 */
package app.coupon3

import com.lannoren.medicobook.model.CouponModel

object CouponNoOpAction : (CouponModel) -> Unit {
    override fun invoke(p1: CouponModel) {
    }
}
