/*
 * Hosts the coupon list tab. Its layout provides coupon_container, where a single CouponFragment
 * created with this container is placed through the child fragment manager. Visibility hints for
 * the tab are passed on to that list.
 */
package app.coupon3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lannoren.medicobook.R

class CouponContainerFragment() : Fragment() {
    @JvmField val listFragment = CouponFragment()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_coupon_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // replace, not add, so re-creating the view puts back the same listFragment instance
        // instead of stacking a second one.
        childFragmentManager.beginTransaction()
            .replace(R.id.coupon_container, listFragment)
            .commit()
    }

    /**
     * The hint is forwarded to listFragment so the list learns when its tab is shown or hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        listFragment.userVisibleHint = isVisibleToUser
    }


}
