/*
 * Drives the hospital filter panel inside a parent SearchFragment, which owns every filter field
 * and the reload. Each filter change writes one of the parent's fields and calls
 * setHospitalLoading(false). The load-more button advances the page and calls
 * setHospitalLoading(true). Country data flows from SearchHospitalViewModel through
 * CountryObserver into ProvinceSetup. Choosing a center type rebuilds the service spinner's
 * choices on a background coroutine and swaps them in on the main thread. onCreateView must run
 * before any listener, since it sets searchFragment.
 */
package app.hospital.detail

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.ViewIds
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.CountryModel
import com.lannoren.medicobook.model.GetAllDoctorsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchHospitalFragment : Fragment(), AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onCreateView by casting parentFragment, so the cast fails if this fragment has
     * any other parent. Reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchFragment: SearchFragment
    /**
     * The adapter gets this list's reference when the fragment is constructed, so assigning a new
     * list to models later does not reach the adapter.
     */
    var models: MutableList<GetAllDoctorsModel.Doctor> = mutableListOf()
    val insurances: MutableList<BaseAdapterModel> = arrayListOf()
    val centerTypes: MutableList<BaseAdapterModel> = arrayListOf()
    /**
     * Filtered by groupId against the chosen center type's row id when the service spinner is
     * rebuilt.
     */
    val centerServices: MutableList<BaseAdapterModel> = arrayListOf()

    /**
     * Built during construction, before any view exists.
     */
    var adapter = HospitalListAdapter(this, models)


    /* Life-Cycle Methods */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        searchFragment = parentFragment as SearchFragment
        return inflater.inflate(R.layout.fragment_search_hospital, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Makes center type choices reach onItemSelected, which tells spinners apart by view id.
        requireView().findViewById<AppCompatSpinner>(ViewIds.center_type_spn).onItemSelectedListener = this

        // Turning the switch on resets the province spinner to its first entry and locks it, so
        // the near filter replaces the province filter. Turning it off only unlocks the spinner.
        requireView().findViewById<Switch>(ViewIds.near_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                searchFragment.hospitalNear = 1
                requireView().findViewById<AppCompatSpinner>(ViewIds.provinces_spn).setSelection(0)
                requireView().findViewById<AppCompatSpinner>(ViewIds.provinces_spn).isEnabled = false
            } else {
                searchFragment.hospitalNear = 0
                requireView().findViewById<AppCompatSpinner>(ViewIds.provinces_spn).isEnabled = true
            }
            Log.d("hospppp", "near_switch")
            // Passes false, as every filter change here does. Only load-more passes true.
            searchFragment.setHospitalLoading(false)

        }

        // Sets the parent's search text, type, service, sort, night and page fields back to empty
        // or 0. It then moves each spinner to position 0 and turns the switch off. Those view
        // changes can fire their own listeners, which write fields again and reload.
        requireView().findViewById<TextView>(ViewIds.delete_filters).onClick {
            searchFragment.requireView().findViewById<EditText>(ViewIds.search_edt).setText("")
            searchFragment.hospitalTypeId = 0
            searchFragment.hospitalServiceId = 0
            searchFragment.hospitalSort = 0
            searchFragment.hospitalNight = 0
            searchFragment.hospitalPage = 0
            searchFragment.requireView().findViewById<Spinner>(ViewIds.search_sort_spn).setSelection(0)
            requireView().findViewById<AppCompatSpinner>(ViewIds.insurances_spn).setSelection(0)
            requireView().findViewById<AppCompatSpinner>(ViewIds.center_service_spn).setSelection(0)
            requireView().findViewById<AppCompatSpinner>(ViewIds.center_type_spn).setSelection(0)
            requireView().findViewById<AppCompatSpinner>(ViewIds.provinces_spn).setSelection(0)
            requireView().findViewById<Switch>(ViewIds.near_switch).isChecked = false
        }

        // The ViewModel is scoped to this fragment. The observer is attached before getCountries
        // is called, so the country result published through PublishCountryAction is observed.
        val viewModel = ViewModelProvider(this).get(SearchHospitalViewModel::class.java)
        viewModel.countryLiveData.observe(viewLifecycleOwner, CountryObserver(this))
        viewModel.repository.getCountries(PublishCountryAction(viewModel))

        // Each tap hides the button, shows the progress bar and asks for the next page. For
        // example, hospitalPage 0 becomes 1.
        requireView().findViewById<Button>(ViewIds.button7).onClick {
            requireView().findViewById<Button>(ViewIds.button7).visibility = View.INVISIBLE
            requireView().findViewById<ProgressBar>(ViewIds.progressBar2).visibility = View.VISIBLE
            searchFragment.hospitalPage += 1
            Log.d("hospppp", "load_more")
            searchFragment.setHospitalLoading(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /* Actions */

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Throws if the callback comes without a parent view.
        when (parent!!.id) {
            R.id.insurances_spn -> {
                // The insurance row id is stored as a String, while the type and service ids are
                // stored as Int.
                searchFragment.hospitalInsuranceId = id.toString()
                Log.d("hospppp", "insurances_spn")
                searchFragment.setHospitalLoading(false)
            }
            R.id.center_type_spn -> {
                GlobalScope.launch(Dispatchers.Default) {
                    // hospitalTypeId takes the row id of the chosen center type, not its position.
                    searchFragment.hospitalTypeId = id.toInt()
                    // Type 7 has its own fixed service options instead of grouped ones
                    if (id == 7L) {
                        val nightOptions = arrayListOf<BaseAdapterModel>()
                        nightOptions.add(BaseAdapterModel(1, "همه"))
                        nightOptions.add(BaseAdapterModel(2, "شبانه\u200cروزی"))
                        // The spinner adapter is swapped on the main thread because the list is
                        // built on Dispatchers.Default. A view gone by then (its tab was left) is
                        // skipped.
                        withContext(Dispatchers.Main) {
                            if (this@SearchHospitalFragment.view == null) return@withContext
                            requireView().findViewById<AppCompatSpinner>(ViewIds.center_service_spn).adapter = ModelSpinnerAdapter(
                                context!!,
                                nightOptions
                            )
                        }
                    } else {
                        val specialities = arrayListOf<BaseAdapterModel>()
                        for (model in centerServices) {
                            // Keeps only services whose group matches the chosen type. For
                            // example, type id 3 keeps the services with groupId 3. If none match,
                            // the service spinner is left empty.
                            if (model.groupId != null && model.groupId == id) specialities.add(model)
                        }
                        withContext(Dispatchers.Main) {
                            if (this@SearchHospitalFragment.view == null) return@withContext
                            requireView().findViewById<AppCompatSpinner>(ViewIds.center_service_spn).adapter = ModelSpinnerAdapter(
                                context!!,
                                specialities
                            )
                        }
                    }
                }
            }

            R.id.center_service_spn -> {
                // In type 7 the service spinner holds the two fixed options, so its selection sets
                // hospitalNight (row id 1 gives 0, any other gives 1) and resets hospitalServiceId to 0 rather
                // than using the row id as a specialty.
                // Other types clear the 24-hour flag, which belongs to type 7 only.
                if (requireView().findViewById<AppCompatSpinner>(ViewIds.center_type_spn).selectedItemId == 7L) {
                    // The mode is read from the type spinner's current row id, not from the id
                    // passed in, because this branch handles the service spinner.
                    if (requireView().findViewById<AppCompatSpinner>(ViewIds.center_service_spn).selectedItemId == 1L)
                        searchFragment.hospitalNight = 0
                    else searchFragment.hospitalNight = 1
                    searchFragment.hospitalServiceId = 0
                } else { searchFragment.hospitalServiceId = id.toInt(); searchFragment.hospitalNight = 0 }
                Log.d("hospppp", "center_spn")
                searchFragment.setHospitalLoading(false)
            }
        }

    }

    /**
     * A cleared selection leaves the filters as they are.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Fills the province spinner each time the countries arrive.
     */
    class CountryObserver(val hospitalFragment: SearchHospitalFragment) : Observer<CountryModel> {
        /**
         * Each emission starts a new GlobalScope coroutine on the default dispatcher. That
         * coroutine is not tied to the fragment's lifecycle.
         */
        override fun onChanged(country: CountryModel) {
            GlobalScope.launch {
                ProvinceSetup(this@CountryObserver, country).setup()
            }
        }
    }

}
