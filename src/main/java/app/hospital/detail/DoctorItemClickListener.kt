package app.hospital.detail

import android.view.View
import app.doctor.detail.DoctorDetailFragment
import com.lannoren.medicobook.model.GetAllDoctorsModel.Doctor

class DoctorItemClickListener(private val adapter: DoctorListAdapter, private val doctor: Doctor) : (View) -> Unit {
    override fun invoke(view: View) {
        // Runs on the grandparent's child manager and adds to the back stack. Both ancestors must
        // exist or !! throws.
        // The detail is added, not put in by replace: replace would remove the list too, and
        // popping the two removals would add it twice (Fragment already added). The search screen
        // is hidden, so Back shows it with its filters and list as they were; bookmarks are
        // removed, so Back loads them again.
        val list = adapter.fragment.parentFragment!!
        adapter.fragment.parentFragment!!.parentFragment!!.childFragmentManager.beginTransaction().add(adapter.containerId, DoctorDetailFragment.newInstance(doctor.id)).apply { if (list is SearchFragment) hide(list) else remove(list) }.addToBackStack(null).commit()
    }

}
