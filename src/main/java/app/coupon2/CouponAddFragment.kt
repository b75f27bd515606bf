/*
 * Shows a three-page coupon editor (pictures, additional details, map/info) in a ViewPager and
 * submits the entered data through CouponEditorViewModel. With no parcelable "model" argument it
 * builds empty pages at once; with one, it first fetches the coupon's edit data and builds the
 * pages from it. On submit it reads the fields directly from the child fragments' cached views,
 * and it sends a new coupon or updates the existing one only when both the map and additional
 * forms are complete. A successful save sets a flag that makes onPause ask the parent's doctor
 * profile to reload.
 */
package app.coupon2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.util.ViewHelper
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponDetailForEditModel
import com.lannoren.medicobook.model.CouponModel
import app.doctor.detail.MapContainerFragment
import app.coupon.EditDoctorProfileFragment
import stepcontainer.StepContainerFragment
import com.lannoren.medicobook.view.CustomTabLayout

class CouponAddFragment : Fragment() {

    /**
     * Non-null only when a "model" argument was passed. It selects edit mode, both for building
     * the pages and for choosing update over create on submit.
     */
    private var coupon: CouponModel? = null

    lateinit var viewModel: CouponEditorViewModel
    /**
     * Set only by a "success" save result. onPause reads it to decide whether the parent's profile
     * must be fetched again.
     */
    private var submitted: Boolean = false


    //pager
    private lateinit var pagerAdapter: CouponPagerAdapter
    /**
     * These three page fragments are created either in initPager (new coupon) or in the edit-data
     * observer (existing coupon). The submit handler reads their views, so initPager must have run
     * before the submit button is used.
     */
    private lateinit var pictures: AddCouponPicturesFragment
    private lateinit var additional: CouponAdditionalFragment
    private lateinit var infos: CouponMapFragment


    /**
     * popBackStack in the save observer is asynchronous, so submitted is already true by the time
     * this pause runs.
     */
    override fun onPause() {
        // after a successful submit, let the parent's profile reload its data
        if(submitted){
            // The parent must be a MapContainerFragment or a StepContainerFragment; any other
            // parent fails the cast below.
            val parent = this.parentFragment!!
            if (parent is MapContainerFragment) {
                parent.mapFragment.profileFragment.viewModel.fetchDoctorProfile()
            } else {
                val stepContainer: StepContainerFragment = parentFragment as StepContainerFragment
                (stepContainer.stepFragment as EditDoctorProfileFragment).viewModel.fetchDoctorProfile()
            }
        }

        super.onPause()

        // Hides the soft keyboard when leaving. When nothing has focus, a throwaway View stands in
        // so that hideSoftInputFromWindow still receives a view's token rather than a null view.
        val imm = activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity!!.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity!!)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views that belong to the destroyed layout, so a recreated view is looked up
        // again instead of reusing stale references.
        viewCache?.clear()
    }

    /**
     * In edit mode the pages were already created with edit-data arguments, so they are only
     * instantiated here when coupon is null. Overwriting them would lose that data.
     */
    private fun initPager() {

        if (coupon == null) {
            pictures = AddCouponPicturesFragment()
            additional = CouponAdditionalFragment()
            infos = CouponMapFragment()
        }

        pagerAdapter.addFragment(
            pictures, getString(R.string.str_pictures)
        )
        pagerAdapter.addFragment(
            additional,
            getString(R.string.str_additional)
        )
        pagerAdapter.addFragment(
            infos,
            getString(R.string.str_infos)
        )

        // The tab layout can only mirror the pager's titles after the adapter holding the three
        // pages has been set.
        findCachedView(R.id.view_pager)!!.let { pager ->
            (pager as ViewPager).adapter = pagerAdapter
        }
        (findCachedView(R.id.tab_layout)!! as CustomTabLayout).setupWithViewPager(findCachedView(R.id.view_pager)!! as ViewPager)
        (findCachedView(R.id.view_pager)!! as ViewPager).setCurrentItem(2)
        (findCachedView(R.id.view_pager)!! as ViewPager).offscreenPageLimit = 3
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_coupon_dr, container, false)
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The lookup is lazy and memoized by id. If the fragment has no view yet, or the id is not
     * found, the non-local return yields null and nothing is cached. Only views that are found get
     * stored.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Scoped to this fragment, so the same view model instance survives configuration changes
        // for as long as the fragment does.
        viewModel =
            ViewModelProvider(this).get(CouponEditorViewModel::class.java)
        pagerAdapter = CouponPagerAdapter(childFragmentManager)

        val model: CouponModel?
        if (arguments != null) {
            model = arguments!!.getParcelable("model")
            // A "model" argument that is present but not a CouponModel leaves the fragment in
            // create mode.
            if (model != null) {
                coupon = model
                // the edit data is only needed once to build the pages
                viewModel.editLiveData.observe(viewLifecycleOwner, object : Observer<CouponDetailForEditModel> {
                    // Runs when the edit data arrives. It builds each page with the same data
                    // under the "model" key, then builds the pager.
                    override fun onChanged(value: CouponDetailForEditModel?) {
                        val data = value!!

                        pictures = AddCouponPicturesFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("model", data)
                            }
                        }
                        additional = CouponAdditionalFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("model", data)
                            }
                        }
                        infos = CouponMapFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("model", data)
                            }
                        }

                        initPager()
                        // Removing itself keeps later emissions from adding the pages to the
                        // adapter a second time.
                        viewModel.editLiveData.removeObserver(this)
                    }
                })
                // In edit mode the pager is built only after editLiveData emits. Until then it has
                // no adapter.
                viewModel.repository.getCouponDetailForEdit(
                    model.coponId,
                    CouponEditObserver(
                        viewModel
                    )
                )
            } else {
                initPager()
            }
        } else {
            initPager()
        }


        // The editor is popped from the parent's back stack for any result. Only a "success"
        // result marks the save for the profile refresh; anything else shows a short toast.
        viewModel.saveLiveData.observe(viewLifecycleOwner, Observer { data ->
            parentFragment!!.childFragmentManager.popBackStack()
            if (data.result == "success") {
                submitted = true
            } else {
                Toast.makeText(
                    context!!,
                    "\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })


        // Validates both forms independently, so the user can get a message for each incomplete
        // form in one tap. A request is made only when both bodies are non-null.
        ViewHelper.onClick(findCachedView(R.id.container_submit)!! as ConstraintLayout) {

            val discountCoupon =
                infos.findCachedView(R.id.edt_discount_coupon)!! as AppCompatEditText
            val realPrice = infos.findCachedView(R.id.edt_real_price)!! as AppCompatEditText
            val discountPercentage =
                infos.findCachedView(R.id.edt_discount_percentage)!! as AppCompatEditText
            val couponNumber =
                infos.findCachedView(R.id.edt_discount_coupon_number)!! as AppCompatEditText
            val beginDate = infos.findCachedView(R.id.edt_begin_date)!! as AppCompatEditText
            val endDate = infos.findCachedView(R.id.edt_end_date)!! as AppCompatEditText
            val visualAddress = infos.findCachedView(R.id.edt_visual_address)!! as AppCompatEditText
            val address = infos.findCachedView(R.id.edt_address)!! as AppCompatEditText
            val phone = infos.findCachedView(R.id.edt_phone)!! as AppCompatEditText

            // All nine text fields must be non-empty. For example, if everything is filled except
            // phone, the result is false, a toast is shown and mapRequestBody becomes null.
            val mapDataNotEmpty = (discountCoupon.text.toString().isNotEmpty()
                    && realPrice.text.toString().isNotEmpty()
                    && discountPercentage.text.toString().isNotEmpty() && couponNumber.text.toString()
                .isNotEmpty()
                    && beginDate.text.toString().isNotEmpty() && endDate.text.toString()
                .isNotEmpty() && visualAddress.text.toString()
                .isNotEmpty()
                    && address.text.toString().isNotEmpty()
                    && phone.text.toString().isNotEmpty())
            val mapRequestBody = if (mapDataNotEmpty) {
                // The text fields alone are not enough; a location must also be picked on the map
                // page, otherwise no map body is built.
                if (infos.latitude == null) {
                    Toast.makeText(
                        infos.context!!,
                        "لطفا موقعیت را روی نقشه مشخص کنید",
                        Toast.LENGTH_SHORT
                    ).show()
                    null
                } else {
                    CouponMapFragment.CouponRequestBody(
                        (infos.findCachedView(R.id.spn_services_group)!! as AppCompatSpinner).selectedItemId,
                        discountCoupon.text.toString(),
                        (infos.findCachedView(R.id.spn_services_group)!! as AppCompatSpinner).selectedItemId,
                        realPrice.text.toString(),
                        discountPercentage.text.toString(),
                        couponNumber.text.toString(),
                        beginDate.text.toString(),
                        endDate.text.toString(),
                        visualAddress.text.toString(),
                        address.text.toString(),
                        phone.text.toString(),
                        infos.latitude!!,
                        infos.longitude!!
                    )
                }

            } else {

                Toast.makeText(
                    infos.context!!,
                    "لطفا همه فیلدهارا پر کنید",
                    Toast.LENGTH_SHORT
                ).show()
                null
            }


            val serviceDate =
                additional.findCachedView(R.id.edt_service_date)!! as AppCompatEditText
            val serviceTime =
                additional.findCachedView(R.id.edt_service_time)!! as AppCompatEditText
            val desc = additional.findCachedView(R.id.edt_desc)!! as EditText
            val responsivenessTime =
                additional.findCachedView(R.id.edt_responsiveness_time)!! as AppCompatEditText

            // The spinners are not checked here, because they always have a selection id. Only the
            // four text inputs decide completeness.
            val additionalDataNotEmpty =
                (serviceDate.text.toString().isNotEmpty() && serviceTime.text.toString()
                    .isNotEmpty() && desc.text.toString().isNotEmpty()
                        && responsivenessTime.text.toString().isNotEmpty())
            val additionalRequestBody = if (additionalDataNotEmpty) {
                CouponAdditionalFragment.AdditionalRequestBody(
                    (additional.findCachedView(R.id.spn_has_internet)!! as AppCompatSpinner).selectedItemId,
                    (additional.findCachedView(R.id.spn_has_pos)!! as AppCompatSpinner).selectedItemId,
                    (additional.findCachedView(R.id.spn_has_coordination)!! as AppCompatSpinner).selectedItemId,
                    (additional.findCachedView(R.id.spn_is_coupon_needed)!! as AppCompatSpinner).selectedItemId,
                    serviceDate.text.toString(),
                    serviceTime.text.toString(),
                    responsivenessTime.text.toString(),
                    desc.text.toString()
                )
            } else {
                ViewHelper.showMessage(additional, "لطفا همه فیلدهارا پر کنید")
                null
            }

            // Picture URLs are not validated, so an empty list is sent as-is.
            val pictureUrls: List<String> = pictures.imageUrls

            if (mapRequestBody != null && additionalRequestBody != null) {

                // Edit mode updates the existing coupon by its coponId. Create mode sends a new
                // coupon. Either way, the result comes back through saveLiveData.
                if (coupon != null) {
                    viewModel.updateRequest(
                        coupon!!.coponId,
                        mapRequestBody,
                        additionalRequestBody,
                        pictureUrls
                    )
                } else {
                    viewModel.sendRequest(
                        mapRequestBody,
                        additionalRequestBody,
                        pictureUrls
                    )
                }
            }
        }


        // Back closes this editor by popping the parent's child back stack, so the parent fragment
        // must be present.
        ViewHelper.onClick(findCachedView(R.id.add_coupon_back)!! as ImageView) {
            (parentFragment!!).childFragmentManager.popBackStack()
        }


        // Cancel reuses the back button's handler instead of repeating the pop logic.
        ViewHelper.onClick(findCachedView(R.id.container_cancel)!! as ConstraintLayout) {
            (findCachedView(R.id.add_coupon_back)!! as ImageView).performClick()
        }

    }

}
