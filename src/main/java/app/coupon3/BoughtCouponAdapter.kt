/*
 * Lists the coupons the user has bought, one row per BoughtCouponModel.Coupon, showing a running
 * number, the title and the code. Each row's show button finds the fragment that holds the list
 * and adds a CouponDetailFragment for that coupon's coponId on top of it. The list is read by
 * index and not copied, so new data needs a new adapter, as CouponsObserver does.
 */
package app.coupon3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BoughtCouponModel
import com.lannoren.medicobook.ui.main.MainActivity
import kotlinx.android.synthetic.main.bought_coupon_item.view.*

internal class BoughtCouponAdapter(val activity: MainActivity, val list: List<BoughtCouponModel.Coupon>) :
    RecyclerView.Adapter<BoughtCouponAdapter.BoughtCouponViewHolder>() {

    class BoughtCouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // The activity is the inflater context; attachToRoot is false because RecyclerView attaches
    // the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoughtCouponViewHolder {
        return BoughtCouponViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.bought_coupon_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BoughtCouponViewHolder, position: Int) {
        // Numbering is 1-based: position 0 shows "1".
        holder.itemView.number.text = (position + 1).toString()
        holder.itemView.title.text = list[position].coponTitle
        holder.itemView.code.text = list[position].code

        holder.itemView.show_bought_coupon.visibility = View.VISIBLE
        holder.itemView.show_bought_coupon.onClick {

            // The detail is added on top of this list, in the tab container that holds it (the map
            // tab's or the profile tab's); the back stack entry lets back pop it off again.
            val shown = FragmentManager.findFragment<Fragment>(it)
            // findFragment walks up from the clicked view to the fragment that owns it. Adding
            // into shown.id puts the detail in the same container view. list[position] is read at
            // click time with the position bound here.
            shown.parentFragmentManager.beginTransaction()
                .add(shown.id, CouponDetailFragment.newInstance(list[position].coponId))
                .addToBackStack(null)
                .commit()
        }
    }

    override fun getItemCount() = list.size
}
