/*
 * Handles taps on MapFragment's three category cards, chosen by index: 0 doctor, 1 hospital, 2
 * drugstore; any other index throws IllegalStateException. Each case clears the map's symbols and
 * restyles the other two cards as unselected, which also sets all three filter flags to 0. It then
 * flips the tapped card with toggleCategory and stores the returned 0 or 1 in that category's
 * flag, so at most one category is on afterwards.
 */
package app.doctor.detail

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.hospital.detail.ModelSpinnerAdapter
import com.lannoren.medicobook.R

class CategoryClickHandler(private val index: Int, private val owner: MapFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                // symbolManager is a lateinit set only after the map style has loaded, so a tap
                // before that throws on this line.
                owner.symbolManager.deleteAll()
                owner.styleHospitalCategory()
                owner.styleDrugstoreCategory()
                // The spinner shows the expertise groups here and the hospital groups in case 1.
                // onItemSelected chooses its list by hospitalFilterOn, so the list shown and that
                // flag must agree.
                owner.requireView().findViewById<Spinner>(R.id.map_filter_spn).adapter =
                    ModelSpinnerAdapter(owner.requireContext(), owner.expertiseGroups)
                owner.requireView().findViewById<Spinner>(R.id.map_filter_spn).visibility = View.VISIBLE
                // This must come after the two style calls, which reset every flag. Example: on
                // the first tap the card's tag is false, so 1 is returned and doctorFilterOn
                // becomes 1. On the second tap 0 is returned, and toggleCategory hides the spinner
                // that was just shown.
                owner.doctorFilterOn = owner.toggleCategory(
                    view,
                    owner.requireView().findViewById<TextView>(R.id.doctor_txt),
                    owner.requireView().findViewById<ConstraintLayout>(R.id.doctor_layout), "#0092b7",
                    R.drawable.doctor_drawable, R.drawable.doctor_drawable_fill,
                    owner.requireView().findViewById<ImageView>(R.id.imageView6),
                    R.drawable.wddoctor, R.drawable.ddoctorsign
                )
            }

            1 -> {
                owner.symbolManager.deleteAll()
                owner.styleDrugstoreCategory()
                owner.styleDoctorCategory()
                owner.requireView().findViewById<Spinner>(R.id.map_filter_spn).adapter =
                    ModelSpinnerAdapter(owner.requireContext(), owner.hospitalGroups)
                owner.requireView().findViewById<Spinner>(R.id.map_filter_spn).visibility = View.VISIBLE
                owner.hospitalFilterOn = owner.toggleCategory(
                    view,
                    owner.requireView().findViewById<TextView>(R.id.hospital_txt),
                    owner.requireView().findViewById<ConstraintLayout>(R.id.hospital_layout), "#9fc131",
                    R.drawable.hospital_drawable, R.drawable.hospital_drawable_fill,
                    owner.requireView().findViewById<ImageView>(R.id.imageView5),
                    R.drawable.wwhosp, R.drawable.gr_hos
                )
            }

            2 -> {
                owner.symbolManager.deleteAll()
                owner.styleHospitalCategory()
                owner.styleDoctorCategory()
                owner.drugstoreFilterOn = owner.toggleCategory(
                    view,
                    owner.requireView().findViewById<TextView>(R.id.drugstore_txt),
                    owner.requireView().findViewById<ConstraintLayout>(R.id.drugstore_layout), "#ff6611",
                    R.drawable.drugstore_drawable, R.drawable.drugstore_drawable_fill,
                    owner.requireView().findViewById<ImageView>(R.id.imageView4),
                    R.drawable.wogar, R.drawable.ppharsign
                )
                // Drugstores have no group filter, so the spinner stays hidden whichever way the
                // toggle went.
                owner.requireView().findViewById<Spinner>(R.id.map_filter_spn).visibility = View.INVISIBLE
                // With no spinner selection to start a query, the pending flag and last position
                // are cleared here. That way loadMarkers, reached through onDidBecomeIdle, queries
                // at once instead of being skipped.
                owner.isRequestPending = false
                owner.lastQueryLatLng = null
                owner.onDidBecomeIdle()
            }

            else -> throw IllegalStateException()
        }
    }
}
