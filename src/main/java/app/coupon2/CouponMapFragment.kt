/*
 * Prefills the coupon fields from an optional edit model, asks the parent editor's shared view
 * model for the service groups, opens a date picker for each date field and lets a map tap choose
 * the coupon's place. The map goes through a fixed order: getMapAsync hands over the map, its
 * style is configured and loaded, and only then are the marker manager and the tap listener set
 * up. Until then a saved place is held only in latitude and longitude. Every fragment lifecycle
 * callback is passed on to the map view, which needs them to render and to free its resources.
 */
package app.coupon2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.util.ViewHelper
import com.alirezaafkar.sundatepicker.DatePicker
import com.cedarstudios.cedarmapssdk.CedarMapsStyle
import com.cedarstudios.cedarmapssdk.CedarMapsStyleConfigurator
import com.cedarstudios.cedarmapssdk.listeners.OnStyleConfigurationListener
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponDetailForEditModel
import com.lannoren.medicobook.model.CouponGroupModel
import com.lannoren.medicobook.view.CustomCedarMap
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The coupon editor's "infos" page: service group, title, price, discount, count, begin and end
 * dates, addresses, phone and the place on the map. CouponAddFragment reads the fields through
 * findCachedView and the chosen place through latitude/longitude. A "model" argument
 * (CouponDetailForEditModel) prefills the page for an edit.
 */
class CouponMapFragment : Fragment(), OnMapReadyCallback {

    /**
     * Read from the "model" argument in onViewCreated; it stays null when the page creates a new
     * coupon instead of editing one.
     */
    var couponDetail: CouponDetailForEditModel? = null

    /** Null until a place is tapped on the map, or set from the edited coupon. */
    var latitude: Double? = null
    /**
     * Always set together with latitude, so code that finds latitude non-null may read this with
     * !!.
     */
    var longitude: Double? = null

    /**
     * Assigned in onMapReady; any use before getMapAsync delivers the map would throw.
     */
    private lateinit var mapboxMap: MapboxMap
    /**
     * Created only once the map style has loaded; showPlace runs only from that callback and from
     * the tap listener registered inside it.
     */
    private lateinit var symbolManager: SymbolManager
    /**
     * Key that ties the drawable registered on the style to the marker icon used in showPlace;
     * both places must use the same string.
     */
    private val locationIconId: String = "LOCATION_ICON_ID"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_add_coupon_infos, container, false)
    }

    /**
     * Created on first lookup and cleared in onDestroyView, so ids never map to views of an old
     * hierarchy.
     */
    private var viewCache: HashMap<Int, View>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // If there is no view or the id is missing, the inner return leaves the method with null
        // before getOrPut stores anything, so a later call looks again.
        return viewCache!!.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws ClassCastException unless this page is a child of CouponAddFragment, whose view
        // model holds the groups shared by the editor pages.
        val viewModel = (parentFragment as CouponAddFragment).viewModel

        // With no "model" argument this is null and every field stays empty.
        couponDetail = arguments?.getParcelable("model")
        // Each of these ids must exist in the layout as an AppCompatEditText, or the cast throws.
        couponDetail?.data?.let {
            (findCachedView(R.id.edt_discount_coupon) as AppCompatEditText).setText(it.coponTitle)
            (findCachedView(R.id.edt_real_price) as AppCompatEditText).setText(it.price)
            (findCachedView(R.id.edt_discount_percentage) as AppCompatEditText).setText(it.percent)
            (findCachedView(R.id.edt_discount_coupon_number) as AppCompatEditText).setText(it.count)
            (findCachedView(R.id.edt_begin_date) as AppCompatEditText).setText(it.beginDate)
            (findCachedView(R.id.edt_end_date) as AppCompatEditText).setText(it.endDate)
            (findCachedView(R.id.edt_visual_address) as AppCompatEditText).setText(it.visualAddress)
            (findCachedView(R.id.edt_address) as AppCompatEditText).setText(it.address)
            (findCachedView(R.id.edt_phone) as AppCompatEditText).setText(it.phone)
            // An empty lat means the coupon has no stored place. Otherwise lat and long are both
            // parsed, for example "35.7" and "51.4" give 35.7 and 51.4, and a non-numeric value
            // throws.
            if (it.lat.isNotEmpty()) {
                latitude = it.lat.toDouble()
                longitude = it.long.toDouble()
            }
        }

        // The group spinner is filled (and, in edit mode, preselected) by CouponGroupsLoader.
        viewModel.groupsLiveData.observe(viewLifecycleOwner, GroupsObserver())
        // The request runs on every view creation, so coming back to this page asks for the groups
        // again.
        viewModel.repository.getCouponGroups(CouponGroupsObserver(viewModel))

        // The !! throws if the layout lacks the field. Each tap builds a new picker in the child
        // fragment manager, and its listener is given this fragment.
        ViewHelper.onClick(findCachedView(R.id.edt_begin_date)!!) {
            DatePicker.Builder().build(BeginDateListener(this)).show(childFragmentManager, "")
        }
        ViewHelper.onClick(findCachedView(R.id.edt_end_date)!!) {
            DatePicker.Builder().build(EndDateListener(this)).show(childFragmentManager, "")
        }

        (findCachedView(R.id.coupon_map) as CustomCedarMap).onCreate(savedInstanceState)
        (findCachedView(R.id.coupon_map) as CustomCedarMap).getMapAsync(this)
    }

    /**
     * Runs when getMapAsync delivers the map. Style configuration is asynchronous, so the marker
     * and tap handling wait for the callbacks below.
     */
    override fun onMapReady(map: MapboxMap) {
        mapboxMap = map
        CedarMapsStyleConfigurator.configure(CedarMapsStyle.VECTOR_LIGHT, object : OnStyleConfigurationListener {
            override fun onSuccess(styleBuilder: Style.Builder) {
                // The marker drawable is registered under locationIconId before the style is
                // applied, so markers can refer to it by name.
                styleBuilder.withImage(
                    locationIconId,
                    ContextCompat.getDrawable(requireContext(), R.drawable.real_location)!!
                )
                // This callback runs once the style has loaded, and only then can a SymbolManager
                // be built on it.
                mapboxMap.setStyle(styleBuilder) { style ->
                    symbolManager = SymbolManager(findCachedView(R.id.coupon_map) as CustomCedarMap, mapboxMap, style)
                    // The edited coupon's place is shown and counts as chosen.
                    latitude?.let { lat ->
                        val place = LatLng(lat, longitude!!)
                        showPlace(place)
                        // The camera jumps to zoom 15 around the saved place, without animation.
                        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15.0))
                    }
                    // Each tap replaces the marker and becomes the coupon's place.
                    mapboxMap.addOnMapClickListener { point ->
                        showPlace(point)
                        latitude = point.latitude
                        longitude = point.longitude
                        // Returning true marks the tap as handled, so it is not passed on to other
                        // click listeners.
                        true
                    }
                }
            }

            override fun onFailure(errorMessage: String) {
                // On failure the map has no style, no marker manager and no tap listener, so
                // latitude and longitude keep only a prefilled value.
                Log.e("tagt", errorMessage)
            }
        })
    }

    /**
     * Removing every marker before creating the new one keeps at most one marker on the map; size
     * 0.15 scales the drawable down.
     */
    private fun showPlace(place: LatLng) {
        symbolManager.deleteAll()
        symbolManager.create(
            SymbolOptions()
                .withIconImage(locationIconId)
                .withIconSize(0.15f)
                .withLatLng(place)
        )
    }

    override fun onStart() {
        super.onStart()
        // These forwards look the map up directly rather than through the cache, and view?. turns
        // them into no-ops when the fragment has no view.
        view?.findViewById<CustomCedarMap>(R.id.coupon_map)?.onStart()
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<CustomCedarMap>(R.id.coupon_map)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<CustomCedarMap>(R.id.coupon_map)?.onPause()
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<CustomCedarMap>(R.id.coupon_map)?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<CustomCedarMap>(R.id.coupon_map)?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When this runs after the view is gone, the map's state is not saved.
        view?.findViewById<CustomCedarMap>(R.id.coupon_map)?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, while view still returns the hierarchy.
        view?.findViewById<CustomCedarMap>(R.id.coupon_map)?.onDestroy()
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy.
        viewCache?.clear()
    }

    /**
     * Hands each list of coupon groups to CouponGroupsLoader, off the main thread.
     */
    inner class GroupsObserver : Observer<List<CouponGroupModel.Group>> {
        /**
         * Gives CouponGroupsLoader, which receives only the observer, access to the fragment.
         */
        val fragment: CouponMapFragment get() = this@CouponMapFragment

        override fun onChanged(groups: List<CouponGroupModel.Group>) {
            // Each new group list starts its own coroutine on the default dispatcher. That
            // coroutine is not tied to the fragment's lifecycle, and the loader instance is then
            // invoked as a function.
            GlobalScope.launch {
                CouponGroupsLoader(this@GroupsObserver, groups)()
            }
        }
    }

    /**
     * This page's part of a coupon request. serviceGroup and serviceId both come from the group
     * spinner; discountPrice is the discount percent as typed.
     */
    data class CouponRequestBody(
        val serviceGroup: Long,
        val title: String,
        val serviceId: Long,
        val price: String,
        val discountPrice: String,
        val number: String,
        val beginDate: String,
        val endDate: String,
        val visualAddress: String,
        val address: String,
        val phone: String,
        val latitude: Double,
        val longitude: Double
    )
}
