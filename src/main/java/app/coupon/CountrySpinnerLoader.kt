package app.coupon

import android.widget.AdapterView
import android.widget.Spinner
import android.view.View
import androidx.core.widget.NestedScrollView
import app.core.ViewIds
import app.hospital.detail.ModelSpinnerAdapter
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.CountryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fills the province spinner from countryModel, and on each pick fills the town spinner with that
 * country's zones.
 */
class CountrySpinnerLoader(
    private val scope: CoroutineScope,
    private val fragment: WorkPlanFragment,
    private val countryModel: CountryModel
) {
    suspend fun load() {
        val f=fragment
        val countryList = arrayListOf<BaseAdapterModel>().apply {
            countryModel.list.forEach {
                add(BaseAdapterModel(it.countryId.toLong(), it.name))
            }
        }
        withContext(Dispatchers.Main) {
            val v = f.view
            // If the fragment has no view, nothing is bound and no listener is set.
            val s = v?.findViewById<Spinner>(ViewIds.provice_spn) ?: return@withContext
            s.adapter = ModelSpinnerAdapter(f.context!!, countryList)
            // Preselects the plan's country; if several ids match, the last matching index wins,
            // and with no match the default selection stays.
            f.planModel?.let {  m ->
                countryList.forEachIndexed { index, it ->
                    if (it.id == m.country_id.toLong())
                        s.setSelection(index)
                }
            }
            s.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The item id is matched against countryId, so the adapter's item ids must be
                    // the model ids.
                    f.selectedRegionId = id
                    val v = id
                    scope.launch {
                        val zoneList = arrayListOf<BaseAdapterModel>().apply {
                            // A country with no zones leaves the town spinner empty.
                            countryModel.list.filter { v == it.countryId.toLong() }
                                .forEach { c ->
                                    c.zone.forEach { z ->
                                        add(BaseAdapterModel(z.zoneId.toLong(), z.name))
                                    }

                                }
                        }
                        withContext(Dispatchers.Main) {
                            // requireView throws if the view is gone by the time this coroutine
                            // reaches Main.
                            val vi = f.requireView()
                            val z = vi.findViewById<Spinner>(ViewIds.town_spn)
                            z.adapter = ModelSpinnerAdapter(f.context!!, zoneList)
                            f.planModel?.let {  m ->
                                zoneList.forEachIndexed { index, it ->
                                    if (it.id == m.zone_id.toLong())
                                        z.setSelection(index)
                                }
                            }
                            val v = f.requireView()
                            val zo = v.findViewById<Spinner>(ViewIds.town_spn)
                            // Each country pick replaces the town listener.
                            zo.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                    // scroll the form upward once a town is picked
                                    f.requireView().findViewById<NestedScrollView>(ViewIds.scrollView)
                                        .post {
                                            f.requireView().findViewById<NestedScrollView>(ViewIds.scrollView)
                                                .fullScroll(View.FOCUS_UP)
                                        }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {

                                }
                            }
                        }

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }
    }
}
