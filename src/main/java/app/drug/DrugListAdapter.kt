/*
 * Binds each Drug to a row showing its name, period, start time and description, with a delete
 * icon that starts the confirm-and-delete flow for that drug.
 */
package app.drug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.Drug

/**
 * DeleteDrugClick reads drugFragment through this adapter to build the dialog and its listener.
 */
class DrugListAdapter(val drugFragment: DrugFragment, val models: List<Drug>) : RecyclerView.Adapter<DrugListAdapter.DrugViewHolder>() {

    class DrugViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: DrugViewHolder, position: Int) {
        /**
         * One adapter's list never changes, because DrugFragment makes a new adapter for each
         * fetch, so positions stay valid.
         */
        val drug = models[position]
        holder.itemView.findViewById<TextView>(ViewIds.txt_pill_counter).text = drug.name
        /**
         * The period number goes inside a fixed label, so a period of 8 shows as that label with 8
         * in it.
         */
        holder.itemView.findViewById<TextView>(ViewIds.txt_drug_period).text = "هر ${drug.period} ساعت"
        holder.itemView.findViewById<TextView>(ViewIds.txt_drug_time).text = drug.timeStart
        holder.itemView.findViewById<TextView>(ViewIds.txt_drug_description).text = drug.description
        holder.itemView.findViewById<ImageView>(ViewIds.drug_delete).onClick(DeleteDrugClick(this,drug))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrugViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.drug_rv_row, parent, false)
        return DrugViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return models.size
    }


}
