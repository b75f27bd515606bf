/*
 * Binds a fixed list of doctors to search_doctor_item rows in a RecyclerView. Each bind fills the
 * row's image, text fields and rating, and attaches a DoctorItemClickListener. That listener gets
 * this adapter, so it can reach containerId and the host fragment when it opens the doctor's
 * detail. The adapter never changes the list, so the item count stays as given.
 */
package app.hospital.detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.util.RoundedCornersTransform
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.GetAllDoctorsModel.Doctor
import com.squareup.picasso.Picasso

class DoctorListAdapter(val containerId: Int, val fragment: Fragment, val doctors: List<Doctor>) : RecyclerView.Adapter<DoctorListAdapter.DoctorViewHolder>() {

    override fun onBindViewHolder(holder: DoctorViewHolder, position: Int) {
        val doctor = doctors[position]
        // Picasso loads the image asynchronously. Loading into the same ImageView of a recycled
        // row replaces that view's earlier request.
        Picasso.get().load(doctor.image).transform(RoundedCornersTransform(10, 0)).into(holder.itemView.findViewById<ImageView>(ViewIds.img), null)
        holder.itemView.findViewById<TextView>(ViewIds.title).text = doctor.name
        holder.itemView.findViewById<TextView>(ViewIds.distance).text = doctor.distance
        holder.itemView.findViewById<TextView>(ViewIds.expertise).text = "تخصص: ${doctor.expertise_info_g}\nزیرتخصص: ${doctor.expertise}"
        holder.itemView.findViewById<TextView>(ViewIds.price).text = "ویزیت: ${doctor.vizit}"
        holder.itemView.findViewById<TextView>(ViewIds.address).text = "آدرس: ${doctor.address}"
        if (doctor.countRate != null) {
            holder.itemView.findViewById<TextView>(ViewIds.star).text = doctor.countRate
        }
        holder.itemView.findViewById<TextView>(ViewIds.comment).text = "${doctor.countComment} نظر ثبت شده"
        // The star text is written last from rate, so the row shows rate whatever countRate held.
        holder.itemView.findViewById<TextView>(ViewIds.star).text = doctor.rate
        holder.itemView.findViewById<ImageView>(ViewIds.imageView44).setColorFilter(Color.BLACK)
        // Set on every bind, so a recycled row's listener points at the doctor it now shows.
        holder.itemView.onClick(DoctorItemClickListener(this, doctor))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_doctor_item, parent, false)
        return DoctorViewHolder(view)
    }

    override fun getItemCount(): Int = doctors.size

    class DoctorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
