/*
 * Builds the coupon list page from arguments and fills the list with coupon rows.
 */
package app.hospital.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.coupon3.CouponAdapter
import app.coupon3.CouponNoOpAction
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponModel
import com.lannoren.medicobook.ui.main.MainActivity

/**
 * The coupon page of the hospital and doctor details: the given coupons in coupon rows.
 */
class CouponListFragment : Fragment() {

    companion object {
        /**
         * The coupons are stored as a parcelable list in the arguments, so they come back when the
         * fragment is recreated.
         */
        fun newInstance(title: String, coupons: ArrayList<CouponModel>): CouponListFragment {
            val fragment = CouponListFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putParcelableArrayList("coupons", coupons)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_coupons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both !! throw if the fragment was created without newInstance.
        val coupons = arguments!!.getParcelableArrayList<CouponModel>("coupons")!!
        // The cast throws unless the hosting activity is MainActivity. CouponNoOpAction is passed
        // as the row action.
        requireView().findViewById<RecyclerView>(ViewIds.detail_coupon_rv).adapter =
            CouponAdapter(activity as MainActivity, coupons, false, CouponNoOpAction)
    }
}
