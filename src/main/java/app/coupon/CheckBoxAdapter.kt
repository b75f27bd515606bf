/*
 * Lists BaseAdapterModel rows, each with a checkbox and a name, and keeps the checked state in
 * selectedMap keyed by model id rather than in the views, so recycled rows show the right state.
 * Binding wires three handlers: RowCheckedChangeListener writes checkbox changes into the map,
 * RowCheckToggleHandler flips the box when the row is clicked, and RowTextClickHandler forwards
 * text clicks to the row. The caller owns the map and reads the selection back from it.
 */
package app.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BaseAdapterModel

class CheckBoxAdapter(val selectedMap: MutableMap<Long, Boolean>, val models: List<BaseAdapterModel>) : RecyclerView.Adapter<CheckBoxAdapter.CheckBoxViewHolder>() {
    class CheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: CheckBoxAdapter.CheckBoxViewHolder, position: Int) {
        /**
         * The !! throws if this row's id has no entry in selectedMap.
         */
        // A recycled row still carries the listener of the row it showed before.
        holder.itemView.findViewById<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked  =  selectedMap[models[position].id]!!
        /**
         * Attaching after the assignment keeps the state restore from writing back into the map.
         */
        holder.itemView.findViewById<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener(RowCheckedChangeListener(this, position))
        holder.itemView.findViewById<TextView>(ViewIds.text).text = models[position].name
        /**
         * Handlers capture the bind-time position, so each one reads models[position] from that
         * snapshot.
         */
        holder.itemView.onClick(RowCheckToggleHandler(this, holder, position))
        holder.itemView.findViewById<TextView>(ViewIds.text).onClick(RowTextClickHandler(holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckBoxAdapter.CheckBoxViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val v = LayoutInflater.from(parent.context!!).inflate(R.layout.check_box_row, parent, false)
        return CheckBoxViewHolder(v)
    }

    override fun getItemCount(): Int {
        return models.size
    }
}
