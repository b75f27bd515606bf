/*
 * Forwards clicks on the name text to the row, so they toggle the checkbox.
 */
package app.coupon

import android.view.View

class RowTextClickHandler(private val holder: CheckBoxAdapter.CheckBoxViewHolder) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.itemView.performClick()
    }

}
