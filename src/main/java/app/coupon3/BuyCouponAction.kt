/*
 * On a tap, watches buyCouponLiveData with a CouponDialogObserver before asking the repository to
 * buy this coupon through BuyCouponHandler.
 */
package app.coupon3

import android.app.Dialog
import android.view.View

class BuyCouponAction(val state: CouponDialogState, val dialog: Dialog) : (View) -> Unit {

    override fun invoke(view: View) {
        state.viewModel.buyCouponLiveData.observe(state.fragment.viewLifecycleOwner, CouponDialogObserver(this))
        state.viewModel.repository.buyCoupon(state.coupon.list.coponId, BuyCouponHandler(state.viewModel))
    }
}
