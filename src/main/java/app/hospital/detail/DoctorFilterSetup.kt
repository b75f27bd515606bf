package app.hospital.detail

import androidx.appcompat.widget.AppCompatSpinner
import app.core.ViewIds
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.GetAllFiltersModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoctorFilterSetup(
    private val fragment: SearchDoctorFragment,
    private val insurances: List<GetAllFiltersModel.Insurance>,
    private val expertiseGroups: List<GetAllFiltersModel.DoctorFilter1>,
    private val subExpertises: List<GetAllFiltersModel.DoctorFilter2>
) {
    /**
     * Clears the three fragment lists first, so a repeated setup replaces their entries instead of
     * appending to them.
     */
    suspend fun setup() {
        fragment.insurances.clear()
        fragment.expertiseGroups.clear()
        fragment.subExpertises.clear()
        for (insurance in insurances) fragment.insurances.add(BaseAdapterModel(insurance.insuranceId.toLong(), insurance.name))
        for (group in expertiseGroups) fragment.expertiseGroups.add(BaseAdapterModel(group.expertiseGroupId.toLong(), group.name))
        for (sub in subExpertises) fragment.subExpertises.add(BaseAdapterModel(sub.expertiseId.toLong(), sub.name, sub.expertiseGroupId.toLong()))
        // The lists are built on the caller's dispatcher, but the spinner adapters are set on the
        // main thread. A fragment whose view is gone by then (its tab was left) is skipped: its
        // next view gets the filters again.
        withContext(Dispatchers.Main) {
            if (fragment.view == null) return@withContext
            fragment.requireView().findViewById<AppCompatSpinner>(ViewIds.insurances_spn).adapter =
                ModelSpinnerAdapter(fragment.context!!, fragment.insurances)
            fragment.requireView().findViewById<AppCompatSpinner>(ViewIds.expertise_spn).adapter =
                ModelSpinnerAdapter(fragment.context!!, fragment.expertiseGroups)
            fragment.requireView().findViewById<AppCompatSpinner>(ViewIds.sub_expertise_spn).adapter =
                ModelSpinnerAdapter(fragment.context!!, fragment.subExpertises)
        }
    }
}
