package app.hospital.detail

import android.view.View
import app.doctor.detail.DoctorDetailFragment
import com.lannoren.medicobook.model.GetAllDoctorsModel.X as Doctor

class DoctorItemClickListener(private val adapter: DoctorListAdapter, private val doctor: Doctor) : (View) -> Unit {
    override fun invoke(view: View) {
        // Runs on the grandparent's child manager and adds to the back stack. Both ancestors must
        // exist or !! throws.
        adapter.fragment.parentFragment!!.parentFragment!!.childFragmentManager.beginTransaction().replace(adapter.containerId, DoctorDetailFragment.newInstance(doctor.id)).remove(adapter.fragment.parentFragment!!).addToBackStack(null).commit()
    }

}
