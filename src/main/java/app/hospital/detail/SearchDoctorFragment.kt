/*
 * Turns the three filter spinners and the more button into changes of SearchFragment's doctor
 * query, then asks it to load. Spinner row ids are the models' ids, so each selection writes that
 * id straight into SearchFragment. Picking a group rebuilds the expertise spinner, whose own
 * selection then does the reload. Filter changes call setDoctorLoading(false); only the more
 * button passes true.
 */
package app.hospital.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import app.core.ViewIds
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.GetAllDoctorsModel

/**
 * The doctors tab of SearchFragment. DoctorFilterSetup fills insurances, expertiseGroups and
 * subExpertises (the expertises, each with its group id).
 */
class SearchDoctorFragment : Fragment(), AdapterView.OnItemSelectedListener {

    /**
     * Set in onCreateView from the parent fragment, so it can't be read before the view is built.
     */
    lateinit var searchFragment: SearchFragment
    var models: MutableList<GetAllDoctorsModel.Doctor> = mutableListOf()
    /**
     * Built when the fragment is constructed, and handed this same models list instance.
     */
    var adapter = DoctorListAdapter(R.id.searchContainer, this, models)
    val insurances: MutableList<BaseAdapterModel> = arrayListOf()
    val expertiseGroups: MutableList<BaseAdapterModel> = arrayListOf()
    val subExpertises: MutableList<BaseAdapterModel> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent must be a SearchFragment, or this cast throws a ClassCastException.
        searchFragment = parentFragment as SearchFragment
        return inflater.inflate(R.layout.fragment_search_doctor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All three spinners share this fragment as their listener; onItemSelected tells them
        // apart by their view id.
        requireView().findViewById<AppCompatSpinner>(ViewIds.insurances_spn).onItemSelectedListener = this
        requireView().findViewById<AppCompatSpinner>(ViewIds.expertise_spn).onItemSelectedListener = this
        requireView().findViewById<AppCompatSpinner>(ViewIds.sub_expertise_spn).onItemSelectedListener = this

        // The button hides itself and shows the progress bar before the load is asked for.
        requireView().findViewById<Button>(ViewIds.button7).onClick {
            requireView().findViewById<Button>(ViewIds.button7).visibility = View.INVISIBLE
            requireView().findViewById<ProgressBar>(ViewIds.progressBar2).visibility = View.VISIBLE
            // The page number is raised before setDoctorLoading runs, so that call sees the next
            // page.
            searchFragment.doctorPage += 1
            searchFragment.setDoctorLoading(true)
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // parent is never null for a spinner callback; the !! throws if it ever is.
        when (parent!!.id) {
            R.id.insurances_spn -> {
                // The insurance id is kept as text, while the group and expertise ids are kept as
                // Int.
                searchFragment.doctorInsuranceId = id.toString()
                searchFragment.setDoctorLoading(false)
            }
            R.id.expertise_spn -> {
                // The expertise spinner then offers only this group's entries; its own selection
                // reloads the list.
                searchFragment.doctorExpertiseGroupId = id.toInt()
                // Only entries whose groupId equals the chosen id are kept: choosing group 3 keeps
                // the entries with groupId 3. Entries with a null groupId are never offered. If
                // none match, the spinner is left empty, and doctorExpertiseId keeps its earlier
                // value.
                val expertises = arrayListOf<BaseAdapterModel>()
                for (model in subExpertises) {
                    if (model.groupId != null && model.groupId == id) expertises.add(model)
                }
                requireView().findViewById<AppCompatSpinner>(ViewIds.sub_expertise_spn).adapter =
                    ModelSpinnerAdapter(context!!, expertises)
            }
            R.id.sub_expertise_spn -> {
                searchFragment.doctorExpertiseId = id.toInt()
                searchFragment.setDoctorLoading(false)
            }
        }
    }

    /**
     * Left empty, so a cleared selection leaves every filter on SearchFragment as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
