/*
 * Binds each hospital section to a row showing the group name and a text block listing the
 * section's insurances, one per line, under a heading that repeats the group name.
 */
package app.doctor.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.util.ViewHelper
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.HospitalDetailModel

class HospitalServiceAdapter(private val context: Context,private val models: ArrayList<HospitalDetailModel.Section>):
    RecyclerView.Adapter<HospitalServiceAdapter.ServiceViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.hospital_service_row,parent,false)
        return ServiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val section = models[position]

        ViewHelper.applyStyle(holder.itemView.findViewById<TextView>(ViewIds.hospitl_g_n))
        holder.itemView.findViewById<TextView>(ViewIds.hospitl_g_n).text = section.nameGroup

        // For a group with data entries A and B the text becomes the heading, then A and B on
        // their own lines; an empty data list leaves just the heading.
        val sb = StringBuilder()
        sb.append("بیمه ها، بانک ها و سازمان های طرف قرارداد برای خدمات ${section.nameGroup}:\n")

        for( data in section.data ) {
            sb.append(data.insurance + "\n")
        }

        // trim drops the newline appended after the last entry.
        holder.itemView.findViewById<TextView>(ViewIds.hospital_insurances).text = sb.toString().trim()
    }

    override fun getItemCount(): Int {
        return models.size
    }

    class ServiceViewHolder(itemView:View):
        RecyclerView.ViewHolder(itemView)
}
