package app.coupon3

import androidx.lifecycle.Observer
import com.lannoren.medicobook.model.BoughtCouponModel
import com.lannoren.medicobook.ui.main.MainActivity
import kotlinx.android.synthetic.main.fragment_bought_coupon.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CouponsObserver(private val fragment: BoughtCouponFragment) :
    Observer<BoughtCouponModel> {
    /**
     * Each update swaps in a new adapter built from model.list; activity!! requires the fragment
     * to still be attached when the main block runs.
     */
    override fun onChanged(model: BoughtCouponModel) {
        GlobalScope.launch(Dispatchers.Default) {
            // The list is attached on the main thread
            withContext(Dispatchers.Main) {
                fragment.bought_coupon_rv.adapter =
                    BoughtCouponAdapter((fragment.activity as MainActivity?)!!, model.list)
            }
        }
    }
}
