package app.coupon3

import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BuyCouponModel

/**
 * Shows the bought coupon code in a full-width dialog each time a purchase result is emitted;
 * the null left after a shown result is skipped.
 */
class CouponDialogObserver( val owner:BuyCouponAction) :Observer<BuyCouponModel> {
    override fun onChanged(model: BuyCouponModel?) {
        // The shown result was cleared below, so the next purchase waits for its own code.
        if (model == null) return
        val dialog = Dialog(owner.state.fragment.context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.coupon_dialog)
        // Width and height are set after setContentView, so the dialog spans the screen width and
        // fits its content's height.
        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp

        dialog.findViewById<TextView>(R.id.bon).text = "کد بن تخفیف خریداری شده: " + model.code
        dialog.findViewById<Button>(R.id.button2).onClick(ShowBoughtCouponsAction( this@CouponDialogObserver, dialog))

        dialog.show()

        // Stop listening once the purchase result has been shown.
        val liveData = owner.state.viewModel.buyCouponLiveData
        // Drops every observer of this LiveData under that owner, not only this one.
        liveData.removeObservers(owner.state.fragment.viewLifecycleOwner)
        // A later purchase registers again; it must not be handed this code again.
        liveData.value = null
    }
}
