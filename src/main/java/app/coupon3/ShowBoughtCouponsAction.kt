/*
 * Click handler for the bought-coupons button. It dismisses both its own dialog and the owner's
 * dialog reached through host, then switches MainActivity to tab 2 with its ticketFragment and
 * places BoughtCouponFragment in the map fragment's container, adding a back-stack entry.
 */
package app.coupon3

import android.app.Dialog
import android.view.View
import com.lannoren.medicobook.R
import com.lannoren.medicobook.ui.main.MainActivity

class ShowBoughtCouponsAction(private val host: CouponDialogObserver, private val dialog: Dialog) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
        // A separate dialog from the one above; both are closed before navigating, and the
        // activity cast below throws if the host's activity is not MainActivity.
        host.owner.dialog.dismiss()
        (host.owner.state.outer.activity as MainActivity).selectTab(
            2,
            (host.owner.state.outer.activity as MainActivity).ticketFragment,
            R.drawable.home_selected
        )
        (host.owner.state.outer.activity as MainActivity).mapFragment.childFragmentManager.beginTransaction()
            .replace(R.id.mapContainer, BoughtCouponFragment())
            .addToBackStack(null)
            .commit()

    }
}
