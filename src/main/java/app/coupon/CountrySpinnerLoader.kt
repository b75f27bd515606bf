/*
 * Fills two linked spinners from a CountryModel: provice_spn lists countries and town_spn lists
 * the zones of the chosen country. load builds the country list on the caller's dispatcher, then
 * on Main sets the adapter, preselects the plan's country and installs a listener. Each country
 * pick stores its id on the fragment and launches, in scope, a rebuild of the zone list. Back on
 * Main, that rebuild sets the town adapter and preselects the plan's zone. Picking a town scrolls
 * the form.
 */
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

class CountrySpinnerLoader(
    private val scope: CoroutineScope,
    private val fragment: WorkPlanFragment,
    private val countryModel: CountryModel
) {
    suspend fun load() {
        val countryList = arrayListOf<BaseAdapterModel>().apply {
            countryModel.list.forEach {
                add(BaseAdapterModel(it.countryId.toLong(), it.name))
            }
        }
        withContext(Dispatchers.Main) {
            // If the fragment's view is already gone, the spinners are left untouched.
            val provinceSpinner = fragment.view?.findViewById<Spinner>(ViewIds.provice_spn) ?: return@withContext
            provinceSpinner.adapter = ModelSpinnerAdapter(fragment.context!!, countryList)
            // Preselection runs only with a planModel; the loop doesn't stop at a match, so with
            // duplicate ids the last matching index wins.
            fragment.planModel?.let {  plan ->
                countryList.forEachIndexed { index, it ->
                    if (it.id == plan.country_id.toLong())
                        provinceSpinner.setSelection(index)
                }
            }
            provinceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Both selectedCountryId and the zone filter use the listener's id argument,
                    // not position.
                    fragment.selectedCountryId = id
                    // The zone list is built on the scope's dispatcher, then applied on Main.
                    scope.launch {
                        val zoneList = arrayListOf<BaseAdapterModel>().apply {
                            // Zones of every matching country are joined; if no country matches,
                            // the town spinner gets an empty list.
                            countryModel.list.filter { id == it.countryId.toLong() }
                                .forEach { country ->
                                    country.zone.forEach { zone ->
                                        add(BaseAdapterModel(zone.zoneId.toLong(), zone.name))
                                    }

                                }
                        }
                        withContext(Dispatchers.Main) {
                            val townSpinner = fragment.requireView().findViewById<Spinner>(ViewIds.town_spn)
                            townSpinner.adapter = ModelSpinnerAdapter(fragment.context!!, zoneList)
                            // Same preselection as for countries, matched on the plan's zone_id.
                            fragment.planModel?.let {  plan ->
                                zoneList.forEachIndexed { index, it ->
                                    if (it.id == plan.zone_id.toLong())
                                        townSpinner.setSelection(index)
                                }
                            }
                            // A new town listener replaces the old one each time a country is
                            // picked.
                            townSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                    // scroll the form upward once a town is picked
                                    fragment.requireView().findViewById<NestedScrollView>(ViewIds.scrollView)
                                        .post {
                                            fragment.requireView().findViewById<NestedScrollView>(ViewIds.scrollView)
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
