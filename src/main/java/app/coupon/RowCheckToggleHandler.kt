/*
 * Row click handler that flips the row's checkbox and stores the new state in the adapter's
 * selectedMap.
 */
package app.coupon

import android.view.View
import android.widget.CheckBox
import app.core.ViewIds

class RowCheckToggleHandler(private val adapter: CheckBoxAdapter, private val holder: CheckBoxAdapter.CheckBoxViewHolder, private val position: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.itemView.findViewById<CheckBox>(ViewIds.checkBox).let {
            it.isChecked = !it.isChecked
        }
        // The flip above also fires RowCheckedChangeListener, which writes the same value.
        adapter.selectedMap[adapter.models[position].id] = holder.itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked
    }

}
