/*
 * Binds coupon rows. Each row shows an icon by type, a bought count or a sold-out text, and the
 * title, doctor, days left, percent, rating and location. It also shows the old price struck
 * through, the new price, and a picture loaded by URL. When editable is true, edit and remove
 * buttons are shown. Remove hands the coupon to function. A tap runs CouponActionLambda with code
 * 2, and a long press posts a delete event through CouponLongClickListener.
 */
package app.coupon3

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponModel
import com.lannoren.medicobook.ui.main.MainActivity
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.coupon_row.view.*
import unnamed.CouponActionLambda

internal class CouponAdapter(
    val activity: MainActivity,
    val models: List<CouponModel>,
    val editable: Boolean,
    val function: (coupon: CouponModel) -> Unit
) :
    RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Inflates with the parent's context and does not attach, because RecyclerView adds the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.coupon_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {

        val currentCoupon = models[position]

        // editable is fixed for the adapter, so every row gets the same buttons. Listeners are set
        // only when the buttons are shown.
        if (editable) {
            holder.itemView.coupon_edit.visibility = View.VISIBLE
            holder.itemView.coupon_remove.visibility = View.VISIBLE

            // Edit opens the coupon editor on this coupon, remove passes only the coupon to
            // function, and a row tap opens the detail.
            holder.itemView.coupon_edit.onClick {
                // The lambda is invoked directly with the clicked view instead of being set as the
                // listener.
                CouponActionLambda(0, this@CouponAdapter, currentCoupon).invoke(it)
            }
            holder.itemView.coupon_remove.onClick {
                function(currentCoupon)
            }
        } else {
            holder.itemView.coupon_edit.visibility = View.GONE
            holder.itemView.coupon_remove.visibility = View.GONE
        }


        // type is compared as a string: "1" gets the stethoscope icon, and any other value, null
        // included, gets the hospital icon.
        if (currentCoupon.type=="1"){
            Picasso.get()
                .load(R.drawable.stethoscope)
                .into(holder.itemView.imageView35)
        }else{
            Picasso.get()
                .load(R.drawable.hospital)
                .into(holder.itemView.imageView35)
        }

        // When can_buy is false, the count is replaced by a fixed text.
        if (currentCoupon.can_buy) {
            holder.itemView.coupon_total_bought.text = "تعداد خرید ${currentCoupon.countUsed} نفر"
        } else {
            holder.itemView.coupon_total_bought.text = "اتمام یافت"
        }
        holder.itemView.coupon_title.text = currentCoupon.coponTitle
        holder.itemView.coupon_doctor.text = currentCoupon.name
        // For example, days 5 gives "5 " plus the suffix, and percent 20 gives "20%" below.
        holder.itemView.coupon_remain.text = "${currentCoupon.days} مانده"
        holder.itemView.discount.text = "${currentCoupon.percent}%"
        holder.itemView.textView45.text = currentCoupon.rate
        holder.itemView.textView46.text = currentCoupon.location
        holder.itemView.coupon_discount.text = currentCoupon.price
        // OR keeps the existing flags and adds the strike-through; rebinding the same row sets it
        // again with no change.
        holder.itemView.coupon_discount.paintFlags =
            holder.itemView.coupon_discount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // newPrice is joined to the currency word with no space between them.
        holder.itemView.coupon_price.text = "${currentCoupon.newPrice}تومان"

        Picasso.get().load(currentCoupon.image)
            .noFade()
            .into(holder.itemView.coupon_row_img)

        // A row opens the coupon's detail in the tab that shows the list.
        holder.itemView.onClick(CouponActionLambda(2, this, currentCoupon))
        // The long press is set on every row, editable or not, and consumes the press.
        holder.itemView.setOnLongClickListener(CouponLongClickListener(currentCoupon))
    }

    override fun getItemCount(): Int {
        return models.size
    }
}
