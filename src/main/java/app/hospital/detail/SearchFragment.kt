/*
 * Hosts a two-tab search screen, with hospitals at position 0 and doctors at position 1, backed by
 * one search view model. Showing the fragment in onHiddenChanged starts a filter load.
 * FiltersObserver then hands the filter data to each tab on background coroutines and posts a
 * delayed runnable. Doctor and hospital result requests go out through setDoctorLoading and
 * setHospitalLoading, which read the sort, filter, page and location fields held here.
 * ResultObserver receives both result streams and either replaces a tab's list and adapter or
 * appends to it, depending on the matching loading-more flag.
 */
package app.hospital.detail

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.ui.tabs.FragmentTabAdapter
import app.util.AppState
import kotlinx.coroutines.launch
import com.google.android.material.tabs.TabLayout
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.GetAllDoctorsModel
import com.lannoren.medicobook.model.GetAllFiltersModel
import com.lannoren.medicobook.ui.main.MainActivity
import com.lannoren.medicobook.view.CustomTabLayout
import com.lannoren.medicobook.view.CustomViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class SearchFragment: Fragment()
{
    /**
     * Sort ids sent with each request; 0 matches the first entry of each option list below.
     */
    var doctorSort = 0
    var hospitalSort = 0
    var isLoaded = false
    var doctorInsuranceId:String = ""
    var hospitalInsuranceId:String = ""
    var hospitalNear = 0
    var doctorCityId = 0
    var hospitalNight = 0
    var hospitalServiceId = 0
    var hospitalTypeId = 0
    var doctorExpertiseId = 0
    var doctorExpertiseGroupId = 0
    /**
     * Page sent with requests; a fresh search resets it to 1, while a load-more call sends it
     * unchanged.
     */
    var doctorPage:Int = 1
    var hospitalPage:Int = 1
    /**
     * Read by ResultObserver through each tab's searchFragment: true appends incoming rows, false
     * replaces the list and its adapter.
     */
    var isDoctorLoadingMore = false
    var isHospitalLoadingMore = false
    var flag = false
    var filterName = ""
    lateinit var viewModel: SearchHospitalViewModel
    /**
     * Spinner entries as id and label; the doctor ids are 0 and 1.
     */
    val doctorSortOptions = listOf(BaseAdapterModel(0, "مرتب سازی"),
        BaseAdapterModel(1, "امتیاز زیاد به کم")
    )

    /**
     * Hospital ids are 0, 2 and 3, so the hospital sort ids never reuse 1.
     */
    val hospitalSortOptions = listOf(BaseAdapterModel(0, "مرتب سازی"),
        BaseAdapterModel(2, "امتیاز زیاد به کم"),
        BaseAdapterModel(3, "ویزیت ارزانترین")
    )

    /**
     * Both tab fragments are built once per SearchFragment instance, each with a title argument,
     * and are reused, so their models and adapters persist across hide and show.
     */
    val doctorsTab = SearchDoctorFragment().apply{arguments = Bundle().apply{putString("title","متخصصین حوزه‌های پزشکی، پیراپزشکی و کادر درمان")}}
    val hospitalsTab = SearchHospitalFragment().apply{arguments = Bundle().apply{putString("title","مراکز پزشکی و داروخانه ها")}}
    // Skips the reload fired by the spinner's first selection after its adapter is set
    var ignoreSelection = false

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    /**
     * True means load more: the flag is stored and the current doctorPage is requested, so the
     * results append. False means a new search: the pager is hidden behind the pb spinner and the
     * page resets to 1 before the request. While isLoaded is false, only the flag is stored and no
     * request is made. The location always comes from AppState.defaultLocation.
     */
    fun setDoctorLoading(isLoading: Boolean)
    {
        isDoctorLoadingMore = isLoading
        if(!isLoaded) return
        if(!isLoading)
        {
            requireView().findViewById<CustomViewPager>(ViewIds.search_viewPager).visibility = View.INVISIBLE
            requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = View.VISIBLE
            doctorPage = 1
        }
        viewModel.getAllDoctors(filterName,doctorPage,doctorSort,doctorExpertiseGroupId,doctorExpertiseId,
            gender,doctorCityId, AppState.defaultLocation.latitude, AppState.defaultLocation.longitude,
            doctorInsuranceId)
    }

    /**
     * Hospital counterpart of setDoctorLoading, with the same isLoaded guard and page reset; it
     * also sends provinceId and the night, near, type and service filters.
     */
    fun setHospitalLoading(isLoading: Boolean)
    {
        isHospitalLoadingMore = isLoading
        if(!isLoaded) return
        if(!isLoading)
        {
            requireView().findViewById<CustomViewPager>(ViewIds.search_viewPager).visibility = View.INVISIBLE
            requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = View.VISIBLE
            hospitalPage = 1
        }
        viewModel.getAllHospitals(filterName,hospitalPage,hospitalSort,
            hospitalTypeId, hospitalServiceId, hospitalNight, hospitalNear, AppState.defaultLocation.latitude,
            AppState.defaultLocation.longitude, hospitalInsuranceId, provinceId)
    }
    /**
     * Passed unchanged into the doctor and hospital requests respectively.
     */
    var gender = ""
    var provinceId = ""
    var searchPending = false

    /**
     * Hiding does nothing. Showing with previousPage other than 1 keeps the current results when
     * isLoaded is true. Otherwise the spinner replaces the pager, isLoaded drops to false and the
     * filters are fetched again. With previousPage 1, both tab lists are also emptied first, so
     * old rows never show beside new ones.
     */
    override fun onHiddenChanged(hidden: Boolean)
    {
        if(hidden) return
        if((activity as MainActivity).previousPage != 1 && isLoaded) return


        if( (activity as MainActivity).previousPage == 1 ) {
            // notifyDataSetChanged after clear makes the RecyclerView stop drawing the removed
            // rows.
            doctorsTab.let{ it.models.clear() ; it.adapter.notifyDataSetChanged() }
            hospitalsTab.let{ it.models.clear() ; it.adapter.notifyDataSetChanged() }
        }
        requireView().findViewById<CustomViewPager>(ViewIds.search_viewPager).visibility =
            View.INVISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = View.VISIBLE
        isLoaded = false
        viewModel.getFilters()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment.
        viewModel = ViewModelProvider(this).get(SearchHospitalViewModel::class.java)
        // This order sets the tab positions: hospitals at 0, doctors at 1.
        val tabs: List<Fragment> = listOf(hospitalsTab, doctorsTab)

        requireView().findViewById<CustomViewPager>(ViewIds.search_viewPager).adapter =
            FragmentTabAdapter(childFragmentManager, tabs)
        // Opens on position 1, the doctors tab.
        requireView().findViewById<CustomViewPager>(ViewIds.search_viewPager).currentItem = 1


        // Tabs are built from the pager adapter, so they follow the list order above.
        requireView().findViewById<CustomTabLayout>(ViewIds.search_tabLayout).setupWithViewPager(requireView().findViewById(
            ViewIds.search_viewPager))

        // Type 0 routes hospitalsLiveData to the hospitals branch. Type 1 routes doctorsLiveData
        // to the doctors branch.
        viewModel.filtersLiveData.observe(viewLifecycleOwner, FiltersObserver(this))
        viewModel.hospitalsLiveData.observe(viewLifecycleOwner, ResultObserver(0, this))
        viewModel.doctorsLiveData.observe(viewLifecycleOwner, ResultObserver(1, this))

        val sortSpinner = requireView().findViewById<Spinner>(ViewIds.search_sort_spn)
        // Setting an adapter triggers a first onItemSelected, which ignoreSelection absorbs.
        sortSpinner.adapter = ModelSpinnerAdapter(context!!, hospitalSortOptions)
        val tabLayout = requireView().findViewById<CustomTabLayout>(ViewIds.search_tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener
        {
            override fun onTabReselected(tab: TabLayout.Tab?){}
            override fun onTabUnselected(tab: TabLayout.Tab?){}
            // Each tab switch swaps in a fresh spinner adapter and resets ignoreSelection, so the
            // automatic selection that follows is absorbed; it also clears the search text.
            override fun onTabSelected(tab: TabLayout.Tab?)
            {
                ignoreSelection = false
                if(tab!!.position == 1)
                    requireView().findViewById<Spinner>(ViewIds.search_sort_spn).adapter =
                        ModelSpinnerAdapter(context!!, hospitalSortOptions)

                else
                    requireView().findViewById<Spinner>(ViewIds.search_sort_spn).adapter =
                        ModelSpinnerAdapter(context!!, doctorSortOptions)
                requireView().findViewById<EditText>(ViewIds.search_edt).setText("")
                // The cleared field queues no search here, so the old text is dropped as well.
                filterName = ""
            } })

        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener
        {
            // The sort value is stored on every call, even the absorbed first one, so the next
            // request uses it. Example: on tab position 1, a pick made after the absorbed
            // selection stores its id in doctorSort and starts a fresh search from page 1.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long)
            {
                if(requireView().findViewById<CustomTabLayout>(ViewIds.search_tabLayout).selectedTabPosition == 1)
                {
                    // Uses the adapter's item id for the row, not its position.
                    doctorSort = id.toInt()
                    if( ignoreSelection ) setDoctorLoading(false)
                     else ignoreSelection = true
                }
                else
                {
                    hospitalSort = id.toInt()
                    if( ignoreSelection ) { Log.d("hospppp", "sort_spn"); setHospitalLoading(false) }
                    else ignoreSelection = true
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?){}
        }


    }


    /**
     * Holds the fragment given at construction; searchFragment throws if that reference is null.
     */
    class FiltersObserver : Observer<GetAllFiltersModel>
    {
        private var fragment: SearchFragment? = null
        val searchFragment: SearchFragment get() = fragment!!

        constructor(searchFragment: SearchFragment)
        {
            fragment = searchFragment
        }

        /**
         * Each tab's filter setup runs on Dispatchers.Default through GlobalScope, outside any
         * lifecycle scope, so onChanged returns without waiting for it. Handler() binds to the
         * calling thread's Looper, the main thread for LiveData observers, and the runnable runs
         * there 500 ms later.
         */
        override fun onChanged(model: GetAllFiltersModel)
        {
            fragment!!.doctorsTab.let{
                GlobalScope.launch(Dispatchers.Default) { DoctorFilterSetup(it, model.insurances, model.doctorFilter1, model.doctorFilter2).setup() }
            }
            fragment!!.hospitalsTab.let{
                GlobalScope.launch(Dispatchers.Default) { HospitalSetDataCoroutine(it, model.insurances, model.hospitalFilter1, model.hospitalFilter2)() }
            }
            Handler().postDelayed(SearchTextDelayRunnable(this), 500)
        }
    }

    /**
     * Both result streams use GetAllDoctorsModel; fragmentType picks which tab and which
     * loading-more flag apply.
     */
    class ResultObserver : Observer<GetAllDoctorsModel>
    {
        private var fragmentType: Int = 0
        private var fragment: SearchFragment? = null

        constructor(type: Int, searchFragment: SearchFragment)
        {
            fragmentType = type
            fragment = searchFragment
        }

        override fun onChanged(model: GetAllDoctorsModel)
        {
            if(fragmentType == 1)
            {
                // Shows the pager and hides the pb spinner that a fresh search put up.
                fragment!!.requireView().findViewById<CustomViewPager>(ViewIds.search_viewPager).visibility =
                    View.VISIBLE
                fragment!!.requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = View.INVISIBLE
                fragment!!.doctorsTab.let {
                    it.requireView().findViewById<Button>(ViewIds.button7).visibility = View.VISIBLE
                    it.requireView().findViewById<ProgressBar>(ViewIds.progressBar2).visibility = View.INVISIBLE
                    if (it.searchFragment.isDoctorLoadingMore)
                    {
                        // Load more: rows are appended to the existing list and adapter.
                        it.models.addAll(model.list)
                        it.adapter.notifyDataSetChanged()
                    }
                    else
                    {
                        // New search: a fresh list and a new DoctorListAdapter replace the old
                        // ones and are attached to the RecyclerView.
                        it.models = model.list.toMutableList()
                        it.adapter = DoctorListAdapter(R.id.searchContainer, it, it.models)
                        it.requireView().findViewById<RecyclerView>(ViewIds.doctor_rv).adapter = it.adapter
                    }
                    // Fewer than 20 incoming rows hides the load-more button and its progress bar.
                    // For example, appending 15 rows to 20 gives 35 rows and the button
                    // disappears. With 20 or more rows, the button stays visible.
                    if(model.list.size <20)
                    {
                        it.requireView().findViewById<Button>(ViewIds.button7).visibility = View.GONE
                        it.requireView().findViewById<ProgressBar>(ViewIds.progressBar2).visibility = View.GONE
                    }

                    // Shows the total count from the model, not the number of rows held.
                    it.requireView().findViewById<TextView>(ViewIds.search_count).text =
                        model.count.toString() + " مورد یافت شد"
                }
            }
            else
            {
                fragment!!.requireView().findViewById<CustomViewPager>(ViewIds.search_viewPager).visibility =
                    View.VISIBLE
                fragment!!.requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = View.INVISIBLE
                fragment!!.hospitalsTab.let {
                    it.requireView().findViewById<Button>(ViewIds.button7).visibility = View.VISIBLE
                    it.requireView().findViewById<ProgressBar>(ViewIds.progressBar2).visibility = View.INVISIBLE
                    // Same append-or-replace rule as the doctors branch, keyed on
                    // isHospitalLoadingMore.
                    if (it.searchFragment.isHospitalLoadingMore)
                    {
                        it.models.addAll(model.list)
                        it.adapter.notifyDataSetChanged()
                    }
                    else
                    {
                        it.models = model.list.toMutableList()
                        it.adapter = HospitalListAdapter(it, it.models)
                        it.requireView().findViewById<RecyclerView>(ViewIds.hospital_rv).adapter = it.adapter
                    }
                    if(model.list.size <20)
                    {
                        it.requireView().findViewById<Button>(ViewIds.button7).visibility = View.GONE
                        it.requireView().findViewById<ProgressBar>(ViewIds.progressBar2).visibility = View.GONE
                    }
                    it.requireView().findViewById<TextView>(ViewIds.search_count).text =
                        model.count.toString() + " مورد یافت شد"
                }
            }
        }
    }
}
