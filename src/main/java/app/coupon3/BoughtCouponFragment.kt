/*
 * Shows the user's bought coupons. When the view is created, it gets a CouponViewModel, starts the
 * fetch through its repository with an AllMyCouponHandler, and observes allMyCoupon with a
 * CouponsObserver that fills the list. Observing with viewLifecycleOwner ties delivery to this
 * view, so updates stop once the view is destroyed.
 */
package app.coupon3

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.onClick
import com.lannoren.medicobook.R
import kotlinx.android.synthetic.main.fragment_bought_coupon.*

class BoughtCouponFragment() : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bought_coupon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // ViewModelProvider(this) scopes the model to this fragment instance.
        val couponViewModel =
            ViewModelProvider(this).get(CouponViewModel::class.java)


        // context!! throws if the fragment is detached; the font is loaded from assets each time
        // the view is created.
        bought_title.typeface =
            Typeface.createFromAsset(context!!.assets!!, "font/SANS_BOLD.ttf")

        couponViewModel.repository.fetchAllMyCoupon(AllMyCouponHandler(couponViewModel))
        couponViewModel.allMyCoupon.observe(viewLifecycleOwner, CouponsObserver(this))

        // Back button leaves this page through the parent fragment's back stack
        bought_back.onClick {
            // The pop only works if this page was pushed onto the parent's child back stack;
            // otherwise nothing is popped.
            parentFragment!!.childFragmentManager.popBackStack()
        }
    }
}
