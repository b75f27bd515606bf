/*
 * Shows a paged list of coupons that the user narrows by service group, sort order and a
 * nearby-only switch, with a button that loads further pages. Each spinner selection or switch
 * change resets page to 1 and calls fetchCoupons with the current filterId, sortId and nearOnly,
 * while the button increments page and fetches with loading false. Results return through the view
 * model's LiveData: couponsLiveData fills or extends the list, isLoading swaps the list for a
 * progress bar, and failedPage rolls a further page back. Filter groups are requested from
 * setUserVisibleHint and fill the filter spinner when they arrive.
 */
package app.coupon3

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.hospital.detail.ModelSpinnerAdapter
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.CouponFilterModel
import com.lannoren.medicobook.model.CouponModel
import com.lannoren.medicobook.ui.main.MainActivity

class CouponFragment : Fragment() {

    private lateinit var viewModel: CouponViewModel
    /**
     * The same list instance is handed to CouponAdapter, so appending here and calling
     * notifyDataSetChanged shows further pages without a new adapter.
     */
    val coupons = mutableListOf<CouponModel>()
    private lateinit var adapter: CouponAdapter
    /**
     * Item id of the chosen sort option; 0 is the prompt entry, which the view model sends as an
     * empty sort.
     */
    var sortId = 0L
    var filterId = 0L
    var nearOnly = false
    /**
     * Becomes true once filter groups have arrived; until then each hidden-hint call requests them
     * again.
     */
    var filterLoaded = false
    /**
     * 1-based page last requested; page 1 rebuilds the list and higher pages append to it.
     */
    var page = 1
    fun getViewModel(): CouponViewModel {
        return viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.coupon_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.textView9).typeface = Typeface.createFromAsset(context!!.assets, "font/SANS_BOLD.ttf")
        viewModel = ViewModelProvider(this).get(CouponViewModel::class.java)

        viewModel.couponsLiveData.observe(viewLifecycleOwner) { data ->
            requireView().findViewById<TextView>(R.id.coupon_total).text = data.total.toString() + " مورد یافت شد"
            // A new query (page 1) clears the list and installs a fresh adapter, so after two
            // pages of 20 a sort change shows the new 20 items rather than 60.
            if (page == 1) {
                coupons.clear()
                coupons.addAll(data.list.filterNotNull())
                adapter = CouponAdapter(activity as MainActivity, coupons, false, CouponNoOpAction)
                requireView().findViewById<RecyclerView>(R.id.coupon_rv).adapter = adapter
            } else {
                coupons.addAll(data.list)
                adapter.notifyDataSetChanged()
            }
            requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.coupon_lyout).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.button7).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.progressBar3).visibility = View.INVISIBLE

            // A short page means there is nothing more to load.
            if (data.list.size < 20) {
                requireView().findViewById<Button>(R.id.button7).visibility = View.GONE
            }
        }

        viewModel.couponFilterLiveData.observe(viewLifecycleOwner) { data ->
            val list = java.util.ArrayList<CouponFilterModel.Group>()
            // A prompt group built with "0" is placed ahead of the server's groups at position 0.
            list.add(CouponFilterModel.Group("0", "فیلتر خدمات"))
            list.addAll(data.list)
            filterLoaded = true
            val filterAdapter = CouponFilterAdapter(context!!, list)
            requireView().findViewById<Spinner>(R.id.coupon_filter_spn).adapter = filterAdapter
        }

        // Ids 0 to 3 become sortId, and 0 is sent as no sort.
        val sortOptions = listOf(BaseAdapterModel(0, "مرتب سازی"), BaseAdapterModel(1, "ارزان ترین"), BaseAdapterModel(2, "بیشترین تخفیف"), BaseAdapterModel(3, "پرفروشترین"))
        val sortAdapter = ModelSpinnerAdapter(context!!, sortOptions)
        requireView().findViewById<Spinner>(R.id.coupon_order_spn).adapter = sortAdapter
        // Setting an adapter makes the spinner report its initial selection too; the view model
        // skips the first such fetch through firstLoad.
        requireView().findViewById<Spinner>(R.id.coupon_order_spn).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                page = 1
                sortId = id
                viewModel.fetchCoupons(filterId.toString(), sortId.toString(), page.toString(), nearOnly, true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        requireView().findViewById<Spinner>(R.id.coupon_filter_spn).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                page = 1
                filterId = id
                viewModel.fetchCoupons(id.toString(), sortId.toString(), page.toString(), nearOnly, true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                requireView().findViewById<ConstraintLayout>(R.id.coupon_lyout).visibility = View.INVISIBLE
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.coupon_lyout).visibility = View.VISIBLE
            }
        }

        // A further page that failed brings the button back, and the next tap asks for it again.
        viewModel.failedPage.observe(viewLifecycleOwner) { failed ->
            if (failed != "1" && failed == page.toString()) {
                page--
                requireView().findViewById<Button>(R.id.button7).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progressBar3).visibility = View.INVISIBLE
            }
        }

        requireView().findViewById<Switch>(R.id.near_switch).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                page = 1
                nearOnly = isChecked
                viewModel.fetchCoupons(filterId.toString(), sortId.toString(), page.toString(), nearOnly, true)
            }
        })
        val button = requireView().findViewById<Button>(R.id.button7)
        button.onClick {
            // Incremented before the request so it asks for the next page; loading false keeps the
            // list visible while it loads.
            page++
            viewModel.fetchCoupons(filterId.toString(), sortId.toString(), page.toString(), nearOnly, false)
            // Hidden while loading; the observer shows it again unless the page is short, and a
            // failed page brings it back.
            button.visibility = View.INVISIBLE
            requireView().findViewById<ProgressBar>(R.id.progressBar3).visibility = View.VISIBLE
        }


    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            // The view model is not ready yet; try again shortly.
            if (!this::viewModel.isInitialized) {
                // Reposts itself every 100 ms on the current thread's looper until onViewCreated
                // has assigned viewModel.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        setUserVisibleHint(false)
                    }
                }, 100)
                return
            }

            // Reloads when MainActivity's previousPage is 4 or the filters never arrived: the
            // shown list is emptied first, and the filter spinner is refilled when the groups come
            // back.
            if ((activity as MainActivity).previousPage == 4 || !filterLoaded) {
                if (this::adapter.isInitialized) {
                    coupons.clear()
                    adapter.notifyDataSetChanged()
                }
                viewModel.repository.fetchCouponFilters(CouponFilterHandler(viewModel))
                // Hides the list behind the progress bar while the reload is pending.
                viewModel.isLoading.value = true
            }
        }
    }
}
