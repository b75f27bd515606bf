/*
 * Spinner adapter over an untyped list. CouponFilterModel.Group items show their name in
 * spinner_layout and report coponGroupId as their id.
 */
package app.coupon3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponFilterModel
import kotlinx.android.synthetic.main.spinner_layout.view.*

internal class CouponFilterAdapter(val context: Context, val models:List<*>)
    : BaseAdapter() {

    // !! throws for a null element.
    override fun getItem(position: Int): Any = models[position]!!

    override fun getItemId(position: Int): Long {
        val item = models[position]

        // Only CouponFilterModel.Group items yield an id; any other item throws.
        return when (item) {
            is CouponFilterModel.Group -> item.coponGroupId.toLong()
            else -> throw KotlinNullPointerException()

        }

    }

    override fun getCount(): Int = models.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View
    {
        // convertView is not used; each call inflates a fresh view.
        val view = LayoutInflater.from(context).inflate(R.layout.spinner_layout, parent, false)
        val item = models[position]
        // Items other than Group keep the layout's default text.
        when (item) {
            is CouponFilterModel.Group -> view.text.text = item.name
        }

        return view
    }
}
