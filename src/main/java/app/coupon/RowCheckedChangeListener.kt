/*
 * Records each checkbox change in selectedMap under the id of the model at the bind-time position.
 */
package app.coupon

import android.widget.CompoundButton

class RowCheckedChangeListener(private val adapter: CheckBoxAdapter, private val position: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        adapter.selectedMap[adapter.models[position].id] = isChecked
    }
}
