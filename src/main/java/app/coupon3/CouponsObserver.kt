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
     * Each update swaps in a new adapter built from model.list, while the fragment still has its
     * view when the main block runs.
     */
    override fun onChanged(model: BoughtCouponModel) {
        GlobalScope.launch(Dispatchers.Default) {
            // The list is attached on the main thread
            withContext(Dispatchers.Main) {
                // The view may be gone by now (the page left); then there is nothing to fill.
                if (fragment.view == null) return@withContext
                fragment.bought_coupon_rv.adapter =
                    BoughtCouponAdapter(fragment.activity as MainActivity, model.list)
            }
        }
    }
}
