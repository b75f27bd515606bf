package app.hospital.detail

import android.os.Handler
import androidx.appcompat.widget.AppCompatSpinner
import app.core.ViewIds
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.GetAllFiltersModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills the fragment's spinner models from the filter lists and binds the
 * spinner adapters on the main thread.
 */
class HospitalSetDataCoroutine(
        private val fragment: SearchHospitalFragment,
        private val insurances: List<GetAllFiltersModel.Insurance>,
        private val attributeGroups: List<GetAllFiltersModel.HospitalFilter1>,
        private val attributes: List<GetAllFiltersModel.HospitalFilter2>
) {

    /**
     * Clears all three lists first, so a repeat call replaces their contents instead of appending.
     * List building runs on the caller's dispatcher; only the view work below switches threads.
     */
    suspend operator fun invoke() {
        fragment.insurances.clear()
        fragment.centerTypes.clear()
        fragment.centerServices.clear()
        for (x in insurances.indices) {
            fragment.insurances.add(BaseAdapterModel(
                    id = insurances[x].insuranceId.toLong(),
                    name = insurances[x].name
            ))
        }

        for (x in attributeGroups.indices) {
            fragment.centerTypes.add(BaseAdapterModel(
                    id = attributeGroups[x].attributeGroupId.toLong(),
                    name = attributeGroups[x].name
            ))
        }

        // groupId holds the attributeGroupId, linking each attribute to its group entry in
        // centerTypes.
        for (x in attributes.indices) {
            fragment.centerServices.add(BaseAdapterModel(
                    id = attributes[x].attributeId.toLong(),
                    name = attributes[x].name,
                    groupId = attributes[x].attributeGroupId.toLong()
            ))
        }
        // Adapters and views must be touched on the main thread. A fragment whose view is gone by
        // then (its tab was left) is skipped: its next view gets the filters again.
        withContext(Dispatchers.Main) {
            if (fragment.view == null) return@withContext
            val insurancesSpinner = fragment.requireView()
                    .findViewById<AppCompatSpinner>(ViewIds.insurances_spn)
            insurancesSpinner.adapter = ModelSpinnerAdapter(
                    fragment.context!!, fragment.insurances)

            val centerTypeSpinner = fragment.requireView()
                    .findViewById<AppCompatSpinner>(ViewIds.center_type_spn)
            centerTypeSpinner.adapter = ModelSpinnerAdapter(
                    fragment.context!!, fragment.centerTypes)

            val centerServiceSpinner = fragment.requireView()
                    .findViewById<AppCompatSpinner>(ViewIds.center_service_spn)
            centerServiceSpinner.adapter = ModelSpinnerAdapter(
                    fragment.context!!, fragment.centerServices)
            // Selection listeners are attached one second after the adapters are set.
            Handler().postDelayed({
                // Only two spinners get the fragment as listener; centerTypeSpinner gets none
                // here.
                centerServiceSpinner.onItemSelectedListener =
                        fragment
                insurancesSpinner.onItemSelectedListener =
                        fragment
            }, 1000)
        }
    }
}
