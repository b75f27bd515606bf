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
import com.lannoren.medicobook.model.GetAllDoctorsModel
import com.squareup.picasso.Picasso
import stepcontainer.StepContainerFragment

/**
 * Binds hospital entries into search_hos_row rows. Tapping a row opens HospitalDetailFragment for
 * that entry's id.
 */
class HospitalListAdapter(private val fragment: Fragment, private val hospitals: List<GetAllDoctorsModel.Doctor>) :
    RecyclerView.Adapter<HospitalListAdapter.HospitalViewHolder>() {

    override fun onBindViewHolder(holder: HospitalViewHolder, position: Int) {
        val hospital = hospitals[position]
        // Picasso loads the image asynchronously into the row's ImageView, with no completion
        // callback.
        Picasso.get().load(hospital.image).transform(RoundedCornersTransform(10, 0)).into(holder.itemView.findViewById<ImageView>(ViewIds.img), null)
        holder.itemView.findViewById<TextView>(ViewIds.title).text = hospital.name
        holder.itemView.findViewById<TextView>(ViewIds.distance).text = hospital.distance
        holder.itemView.findViewById<TextView>(ViewIds.address).text = hospital.address
        if (hospital.countRate != null) holder.itemView.findViewById<TextView>(ViewIds.star).text = hospital.countRate
        // Comment count followed by a fixed label.
        holder.itemView.findViewById<TextView>(ViewIds.comment).text = "${hospital.countComment} نظر ثبت شده"
        holder.itemView.findViewById<TextView>(ViewIds.star).text = hospital.rate
        holder.itemView.findViewById<ImageView>(ViewIds.imageView44).setColorFilter(Color.BLACK)
        // The transaction runs on the grandparent's child manager. It adds to the container,
        // removes the parent fragment and adds the change to the back stack, so Back restores the
        // parent. The container is searchContainer for a SearchHospitalFragment and mapContainer
        // otherwise. Each !! throws if the fragment is nested less than two levels deep.
        // Bookmarks under the profile tab use stepContainer. (A replace would remove the parent
        // too, and popping both removals would add it twice.) The search screen is hidden instead,
        // so Back shows it with its filters and list as they were.
        holder.itemView.onClick {
            if (fragment is SearchHospitalFragment)
            fragment.parentFragment!!.parentFragment!!.childFragmentManager.beginTransaction().apply {
                add(R.id.searchContainer,HospitalDetailFragment.newInstance(hospital.id))
                hide(fragment.parentFragment!!)
                addToBackStack(null)
                commit()
            }
            else
                fragment.parentFragment!!.parentFragment!!.childFragmentManager.beginTransaction().apply {
                    add(if (fragment.parentFragment!!.parentFragment is StepContainerFragment) R.id.stepContainer else R.id.mapContainer, HospitalDetailFragment.newInstance(hospital.id))
                    remove(fragment.parentFragment!!)
                    addToBackStack(null)
                    commit()
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HospitalViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.search_hos_row, parent, false)
        return HospitalViewHolder(itemView)
    }

    override fun getItemCount(): Int = hospitals.size

    class HospitalViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
