package app.coupon3

import com.lannoren.medicobook.model.BuyCouponModel
import u.x

/**
 * Sets buyCouponLiveData only on a non-null result whose a() holds, which opens the dialog.
 */
class BuyCouponHandler(val viewModel: CouponViewModel) : (x<BuyCouponModel>?) -> Unit {
    override fun invoke(res: x<BuyCouponModel>?) {
        if (res != null && res.a()) {
            viewModel.buyCouponLiveData.value = res.b
        }
    }
}
