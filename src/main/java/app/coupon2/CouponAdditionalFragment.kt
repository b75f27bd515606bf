/*
 * Inflates the extra-options page of the coupon editor and, when a "model" argument is present,
 * prefills its spinners and text fields from that coupon's saved data. Views are looked up through
 * a per-id cache that is built on first use and emptied in onDestroyView. AdditionalRequestBody
 * carries the page's values as four numeric flags and four strings.
 */
package app.coupon2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import app.core.ViewIds
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponDetailForEditModel

class CouponAdditionalFragment : Fragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_coupon_additional, container, false)
    }

    private var viewCache: HashMap<Int, View>? = null

    /** Looks a view of this page up once; CouponAddFragment reads the form through it. */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // If the id is missing or there is no view yet, the method returns null before getOrPut
        // stores anything, so the next call looks again.
        return viewCache!!.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache makes lookups after the view is recreated find the new widgets, not
        // ones from the destroyed view.
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.getParcelable<CouponDetailForEditModel>("model")?.let { model ->
            if (model.data.haveNet == "1")
                requireView().findViewById<AppCompatSpinner>(ViewIds.spn_has_internet).setSelection(1)
            if (model.data.cardReader == "1")
                requireView().findViewById<AppCompatSpinner>(ViewIds.spn_has_pos).setSelection(1)
            if (model.data.needHamahangi == "1")
                requireView().findViewById<AppCompatSpinner>(ViewIds.spn_has_coordination).setSelection(1)
            if (model.data.needCodeCall == "1")
                requireView().findViewById<AppCompatSpinner>(ViewIds.spn_is_coupon_needed).setSelection(1)

            requireView().findViewById<AppCompatEditText>(ViewIds.edt_service_date).setText(model.data.daysHamahangi)
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_service_time).setText(model.data.hoursService)
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_responsiveness_time).setText(model.data.hoursPashokh)
            requireView().findViewById<EditText>(ViewIds.edt_desc).setText(model.data.description)
        }
    }

    data class AdditionalRequestBody(
        val hasNet: Long,
        val hasPos: Long,
        val hasCoordination: Long,
        val isCouponNeeded: Long,
        val date: String,
        val serviceTime: String,
        val responsivenessTime: String,
        val desc: String,
    )
}
