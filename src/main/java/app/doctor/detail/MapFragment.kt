/*
 * Shows a map and draws doctors, hospitals or drugstores near the camera's centre, one category at
 * a time, with an optional group filter for doctors and hospitals. onViewCreated wires the drawer,
 * category cards, filter spinner and LiveData observers, and starts the map. onMapReady stores the
 * map, sets up location and loads a CedarMaps style; when the style succeeds it creates the
 * SymbolManager that holds every marker. Whenever the camera becomes idle, loadMarkers queries for
 * the selected category unless a query is pending or the camera moved less than 0.01 degrees. The
 * mapData observer turns each answer into symbols, and tapping a symbol fills a detail card. The
 * filter flags, group ids, lastQueryLatLng and isRequestPending are shared with
 * CategoryClickHandler, which rewrites them on each card tap.
 */
package app.doctor.detail

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cedarstudios.cedarmapssdk.CedarMapsStyle
import com.cedarstudios.cedarmapssdk.CedarMapsStyleConfigurator
import com.cedarstudios.cedarmapssdk.MapView
import com.cedarstudios.cedarmapssdk.listeners.OnStyleConfigurationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView.OnDidBecomeIdleListener
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.DataOnMapModel
import app.core.onClick
import app.coupon.EditDoctorProfileFragment
import app.util.AppState
import app.core.checkLocationSettings
import app.core.LocationSuccessListener
import app.core.LocationUpdateCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import androidx.drawerlayout.widget.DrawerLayout
import unnamed.DoctorMapLambda
import unnamed.DrawerClickLambda

@Suppress("DEPRECATION")
class MapFragment : Fragment(), OnDidBecomeIdleListener, OnMapReadyCallback {

    /**
     * Set first thing in onMapReady. loadMarkers, the zoom handlers and the location code all read
     * it, and they throw if it is read earlier.
     */
    private lateinit var mapboxMap: MapboxMap
    /**
     * Created in onStyleLoaded. loadMarkers and the card taps clear it, and addSymbol fills it.
     */
    lateinit var symbolManager: SymbolManager
    /**
     * The three flags hold 0 (off) or 1 (on) and are passed to getDataOnMap as they are.
     * applyCategoryStyle zeroes all three, so after a card tap at most one is 1.
     */
    var doctorFilterOn = 0
    var hospitalFilterOn = 0
    var drugstoreFilterOn = 0
    lateinit var viewModel: MapViewModel
    lateinit var profileFragment: EditDoctorProfileFragment
    /**
     * Camera target of the last query sent. Null makes the next loadMarkers skip the distance
     * check.
     */
    var lastQueryLatLng: LatLng? = null
    /**
     * After a spinner selection, one of these holds the chosen id and the other is the empty
     * string. Both start as "0".
     */
    private var hospitalGroupId = "0"
    private var expertiseGroupId = "0"
    /**
     * Set when a query is sent. While it is true, loadMarkers does nothing.
     */
    var isRequestPending = false
    /**
     * These names register the marker images in the style builder in onMapReady and select them in
     * addSymbol, so both places must use the same three values.
     */
    val doctorIconId = "DOCTOR_ICON_ID"
    val hospitalIconId = "HOSPITAL_ICON_ID"
    val drugstoreIconId = "DRUGSTORE_ICON_ID"

    /**
     * Filled by the filterData observer and indexed by spinner position in onItemSelected.
     */
    val expertiseGroups = mutableListOf<BaseAdapterModel>()
    val hospitalGroups = mutableListOf<BaseAdapterModel>()

    /**
     * Re-read from the camera on each zoom tap and kept between 2.0 and 18.0.
     */
    private var zoomLevel = 10.0

    /**
     * The idle listener is removed and the MapView destroyed with the fragment's view, which is
     * still set here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<MapView>(R.id.mapView)?.apply {
            removeOnDidBecomeIdleListener(this@MapFragment)
            onDestroy()
        }
    }

    /**
     * MapView must receive the fragment's lifecycle events. These five overrides pass them on;
     * onCreate, onSaveInstanceState and onDestroy are forwarded in other methods.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<MapView>(R.id.mapView).onStart()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<MapView>(R.id.mapView).onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        requireView().findViewById<MapView>(R.id.mapView).onLowMemory()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.map_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The cast throws unless the host is an AppCompatActivity.
        val activity = (requireActivity() as AppCompatActivity)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            activity.setSupportActionBar(this)
        }

        // Non-null here because setSupportActionBar has just run.
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        // Scoped to this fragment, so the same MapViewModel is kept across view re-creations and
        // configuration changes.
        viewModel = ViewModelProvider(this).get(MapViewModel::class.java)

        // Each drawer control passes its own index, 0 to 6, to DrawerClickLambda. The five entries
        // from edt_profile_btn to guide_btn also close the drawer afterwards; menu_click and
        // exit_btn do not.
        view.findViewById<ImageView>(R.id.menu_click).onClick {
            DrawerClickLambda(0, this).invoke(it)
        }

        view.findViewById<TextView>(R.id.edt_profile_btn).onClick {
            DrawerClickLambda(1, this).invoke(it)
            view.findViewById<DrawerLayout>(R.id.drawer).closeDrawers()
        }

        view.findViewById<TextView>(R.id.coupon_btn).onClick {
            DrawerClickLambda(2, this).invoke(it)
            view.findViewById<DrawerLayout>(R.id.drawer).closeDrawers()

        }

        view.findViewById<TextView>(R.id.bookmarks_btn).onClick {
            DrawerClickLambda(3, this).invoke(it)
            view.findViewById<DrawerLayout>(R.id.drawer).closeDrawers()
        }

        view.findViewById<TextView>(R.id.rules_btn).onClick {
            DrawerClickLambda(4, this).invoke(it)
            view.findViewById<DrawerLayout>(R.id.drawer).closeDrawers()

        }

        view.findViewById<TextView>(R.id.guide_btn).onClick {
            DrawerClickLambda(5, this).invoke(it)
            view.findViewById<DrawerLayout>(R.id.drawer).closeDrawers()


        }

        view.findViewById<TextView>(R.id.exit_btn).onClick {
            DrawerClickLambda(6, this).invoke(it)
        }

        // MapView.onCreate has to run before getMapAsync. The idle listener makes every settled
        // camera move call onDidBecomeIdle.
        requireView().findViewById<MapView>(R.id.mapView).apply {
            onCreate(savedInstanceState)
            getMapAsync(this@MapFragment)
            addOnDidBecomeIdleListener(this@MapFragment)
        }

        // toggleCategory casts the card's tag to Boolean, so every card starts with a false tag
        // rather than null.
        view.findViewById<CardView>(R.id.doctor_card).tag = false
        view.findViewById<CardView>(R.id.hospital_card).tag = false
        view.findViewById<CardView>(R.id.drugstore_card).tag = false

        // The indices 0, 1 and 2 select the doctor, hospital and drugstore cases in
        // CategoryClickHandler.
        view.findViewById<CardView>(R.id.doctor_card).onClick(CategoryClickHandler(0, this))

        view.findViewById<CardView>(R.id.hospital_card).onClick(CategoryClickHandler(1, this))

        view.findViewById<CardView>(R.id.drugstore_card).onClick(CategoryClickHandler(2, this))

        // Symbols are built on Dispatchers.Default. addSymbol then posts each create back to the
        // UI thread.
        viewModel.mapData.observe(viewLifecycleOwner, { data ->
            val bundle = Bundle()
            // The whole response is serialized with Gson and logged as a Firebase Analytics event
            // before any markers are drawn.
            bundle.putString("ewkloe", Gson().toJson(data))
            FirebaseAnalytics.getInstance(requireContext()).logEvent("keysmlke", bundle)
            val doctor = data.list.doctor
            val hospital = data.list.hospital
            val drugstore = data.list.drugstore
            GlobalScope.launch(Dispatchers.Default) {
                loadMapMarkers(doctor, hospital, drugstore)
            }
        })
        // The groups are requested once per view creation. Each emission replaces the lists, and
        // toLong throws NumberFormatException on a non-numeric id.
        viewModel.repository.getFilterOnMap(FilterDataObserver(viewModel))
        // If either group list is missing from an emission, the previous lists are kept unchanged.
        viewModel.filterData.observe(viewLifecycleOwner, { data ->
            if (data.expertiseGroups != null && data.hospitalGroups != null) {
                expertiseGroups.clear()
                hospitalGroups.clear()
                (0 until data.expertiseGroups.size).forEach {
                    expertiseGroups.add(
                        BaseAdapterModel(
                            name = data.expertiseGroups.get(it).name,
                            id = data.expertiseGroups.get(it).expertiseGroupId.toLong()
                        )
                    )
                }
                (0 until data.hospitalGroups.size).forEach {
                    hospitalGroups.add(
                        BaseAdapterModel(
                            name = data.hospitalGroups.get(it).name,
                            id = data.hospitalGroups.get(it).hospitalGroupId.toLong()
                        )
                    )
                }
            }
        })
        view.findViewById<Spinner>(R.id.map_filter_spn).apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Example: with the hospital card on and position 2 chosen, hospitalGroupId
                    // becomes hospitalGroups[2].id as text and expertiseGroupId becomes "".
                    if (hospitalFilterOn == 1) {
                        hospitalGroupId = hospitalGroups[position].id.toString()
                        expertiseGroupId = ""
                    } else {
                        hospitalGroupId = ""
                        expertiseGroupId = expertiseGroups[position].id.toString()
                    }
                    // Clearing both fields lets loadMarkers query again at once for the new group,
                    // even if the camera has not moved.
                    isRequestPending = false
                    lastQueryLatLng = null
                    loadMarkers()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    /**
     * Runs after every camera movement settles, including those from zoom, locate and user
     * gestures.
     */
    override fun onDidBecomeIdle() {
        loadMarkers()
    }

    /**
     * Stores the camera target in AppState on every call, even when no query follows.
     */
    private fun loadMarkers() {
        AppState.defaultLocation = mapboxMap.cameraPosition.target
        // Below zoom 10 nothing is queried and the current markers stay. Example of the distance
        // check: after a query at (35.700, 51.400), a target of (35.705, 51.400) is skipped, but
        // (35.712, 51.400) differs by 0.012 and queries again.
        if (mapboxMap.cameraPosition.zoom >= 10 && !isRequestPending) {
            // skip when the camera stayed within 0.01 degrees of the last queried position
            if (lastQueryLatLng == null || abs(mapboxMap.cameraPosition.target.latitude - lastQueryLatLng!!.latitude) >= 0.01 || abs(
                    mapboxMap.cameraPosition.target.longitude - lastQueryLatLng!!.longitude
                ) >= 0.01
            ) {
                // With no category selected there is nothing to ask for.
                if (doctorFilterOn != 0 || hospitalFilterOn != 0 || drugstoreFilterOn != 0) {
                    // These are recorded before sending, so idle events during the request neither
                    // repeat it nor restart it.
                    lastQueryLatLng = mapboxMap.cameraPosition.target
                    isRequestPending = true

                    // Old markers are removed before the request, so markers from the previous
                    // area or category do not stay next to new ones.
                    symbolManager.deleteAll()
                    // The flags are passed in the order hospital, doctor, drugstore, which differs
                    // from the order in which the fields are declared.
                    viewModel.repository.getDataOnMap(
                        mapboxMap.cameraPosition.target,
                        hospitalFilterOn,
                        doctorFilterOn,
                        drugstoreFilterOn,
                        hospitalGroupId,
                        expertiseGroupId
                    ) {
                        // A failed request brings no list for loadMapMarkers to clear the flag
                        // with; left set, no camera move would query again.
                        if (it == null || !it.isSuccessful) isRequestPending = false
                        // The response is passed on whether or not it failed; only the pending
                        // flag depends on the outcome.
                        MapDataObserver(viewModel)(it)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A fragment on the back stack is saved too, with no view and so no map to save.
        view?.findViewById<MapView>(R.id.mapView)?.onSaveInstanceState(outState)
    }

    // Shows the category card as unselected and clears all category filters.
    fun applyCategoryStyle(
        cardView: CardView,
        textView: TextView,
        layout: ConstraintLayout,
        backgroundRes: Int,
        textColor: String,
        iconView: ImageView,
        iconId: Int
    ) {
        // Only a selected card is flipped; a tag that is null or already false is left as it is.
        if (cardView.tag != null && cardView.tag as Boolean) {
            cardView.tag = false
        }
        iconView.setImageResource(iconId)
        textView.setTextColor(Color.parseColor(textColor))
        layout.background = ContextCompat.getDrawable(requireContext(), backgroundRes)
        // All three flags are zeroed whichever card is styled. The caller's toggleCategory result,
        // assigned after this, sets the one that counts.
        doctorFilterOn = 0
        hospitalFilterOn = 0
        drugstoreFilterOn = 0
    }

    /**
     * Each of the three style methods passes one category's unselected background, off icon and
     * colour. These must match what CategoryClickHandler gives toggleCategory for the off branch.
     */
    fun styleHospitalCategory() {
        applyCategoryStyle(
            requireView().findViewById<CardView>(R.id.hospital_card),
            requireView().findViewById<TextView>(R.id.hospital_txt),
            requireView().findViewById<ConstraintLayout>(R.id.hospital_layout), R.drawable.hospital_drawable, "#9fc131",
            requireView().findViewById<ImageView>(R.id.imageView5), R.drawable.gr_hos
        )
    }

    fun styleDoctorCategory() {
        applyCategoryStyle(
            requireView().findViewById<CardView>(R.id.doctor_card),
            requireView().findViewById<TextView>(R.id.doctor_txt),
            requireView().findViewById<ConstraintLayout>(R.id.doctor_layout), R.drawable.doctor_drawable, "#0092b7",
            requireView().findViewById<ImageView>(R.id.imageView6), R.drawable.ddoctorsign
        )
    }

    fun styleDrugstoreCategory() {
        applyCategoryStyle(
            requireView().findViewById<CardView>(R.id.drugstore_card),
            requireView().findViewById<TextView>(R.id.drugstore_txt),
            requireView().findViewById<ConstraintLayout>(R.id.drugstore_layout), R.drawable.drugstore_drawable, "#ff6611",
            requireView().findViewById<ImageView>(R.id.imageView4), R.drawable.ppharsign
        )
    }

    // Flips the selection state stored in the card's tag; returns 1 when the card is now selected.
    fun toggleCategory(
        cardView: View,
        textView: TextView,
        layout: ConstraintLayout,
        textColor: String,
        backgroundOff: Int,
        backgroundOn: Int,
        iconView: ImageView,
        iconOn: Int,
        iconOff: Int
    ): Int {
        // Throws if the tag is null. The off branch also hides the group spinner, so deselecting a
        // doctor or hospital card removes its filter control too.
        if (cardView.tag as Boolean) {
            iconView.setImageResource(iconOff)
            textView.setTextColor(Color.parseColor(textColor))
            layout.background = ContextCompat.getDrawable(requireContext(), backgroundOff)
            cardView.tag = false
            requireView().findViewById<Spinner>(R.id.map_filter_spn).visibility = View.INVISIBLE
            return 0
        } else {
            iconView.setImageResource(iconOn)
            // Selected cards show white text on the filled background.
            textView.setTextColor(Color.parseColor("#FFFFFF"))
            layout.background = ContextCompat.getDrawable(requireContext(), backgroundOn)
            cardView.tag = true
            return 1
        }
    }


    /**
     * The only location read in this method sits behind the permission check below.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(mapboxMap: MapboxMap) {
        // Stored before the zoom and locate buttons are wired, so their handlers never see
        // mapboxMap unset.
        this.mapboxMap = mapboxMap
        requireView().findViewById<ImageView>(R.id.textView43).onClick(MapControlHandler(0, this))

        requireView().findViewById<ImageView>(R.id.textView44).onClick(MapControlHandler(1, this))

        requireView().findViewById<CardView>(R.id.cardView2).onClick(MapControlHandler(2, this))

        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())
        val locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 1000L
            fastestInterval = 1000L
        }
        // Until the user grants the permission nothing is read; the answer starts the updates.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            fusedLocationProviderClient.lastLocation.addOnSuccessListener(
                LocationSuccessListener(
                    mapboxMap
                )
            )
        // Request code 32 must match the check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 32
            )
        }
        mapboxMap.apply {
            // Matches the 18.0 cap in onZoomIn.
            setMaxZoomPreference(18.0)
            uiSettings.apply {
                setAttributionMargins(10, 10, 10, 10)
                setLogoMargins(10, 10, 10, 10)
            }
        }
        // The style is configured asynchronously. Markers can only be created once this success
        // path has set the style and built symbolManager.
        CedarMapsStyleConfigurator.configure(CedarMapsStyle.VECTOR_LIGHT, object : OnStyleConfigurationListener {
            override fun onSuccess(styleBuilder: Style.Builder) {
                // Each image is registered under the id that addSymbol later passes to
                // withIconImage.
                styleBuilder.withImage(
                    doctorIconId, ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.doctor100
                    )!!
                )
                styleBuilder.withImage(
                    hospitalIconId, ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.hosp100
                    )!!
                )
                styleBuilder.withImage(
                    drugstoreIconId, ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.phar100
                    )!!
                )
                this@MapFragment.mapboxMap.setStyle(styleBuilder, object : Style.OnStyleLoaded {
                    override fun onStyleLoaded(style: Style) {
                        // Bound to this map view, the map and the loaded style.
                        symbolManager = SymbolManager(
                            requireView().findViewById(R.id.mapView),
                            mapboxMap,
                            style
                        )
                        // Overlapping markers are all drawn instead of hiding one another.
                        symbolManager.iconAllowOverlap = true
                        // Each tap re-registers the close, card and imageView46 click handlers, so
                        // they always act on the last tapped symbol.
                        symbolManager.addClickListener(object : OnSymbolClickListener {
                            // Every symbol's data is read as DataOnMapModel.Places.Doctor, whichever
                            // list it came from.
                            override fun onAnnotationClick(symbol: Symbol?) {
                                // The close button hides the detail card.
                                requireView().findViewById<ImageView>(R.id.imageView45).onClick {
                                    requireView().findViewById<CardView>(R.id.detail_card).visibility = View.GONE
                                }
                                // symbol.data is the JSON tree stored by addSymbol.
                                val place =
                                    Gson().fromJson(symbol!!.data, DataOnMapModel.Places.Doctor::class.java)
                                requireView().findViewById<TextView>(R.id.title).apply {
                                    text = place.name
                                }
                                // The expertise line is hidden when it is null or empty.
                                if (place.expertise != null && place.expertise.isNotEmpty()) {
                                    requireView().findViewById<TextView>(R.id.expertise).apply {
                                        text = place.expertise
                                        visibility = View.VISIBLE
                                    }
                                } else {
                                    requireView().findViewById<TextView>(R.id.expertise).apply {
                                        visibility = View.GONE
                                    }
                                }
                                requireView().findViewById<TextView>(R.id.address).apply {
                                    text = place.address
                                }
                                requireView().findViewById<TextView>(R.id.phone).apply {
                                    text = place.telephone
                                }
                                // Tapping the card passes index 0 and the tapped place to
                                // DoctorMapLambda; imageView46 below passes index 1.
                                requireView().findViewById<CardView>(R.id.detail_card).onClick {
                                    DoctorMapLambda(0, this@MapFragment, place).invoke(it)
                                }

                                requireView().findViewById<CardView>(R.id.detail_card)
                                    .apply {
                                        visibility = View.VISIBLE
                                    }
                                requireView().findViewById<ImageView>(R.id.imageView46).onClick {
                                    DoctorMapLambda(1, this@MapFragment, place).invoke(it)
                                }
                            }
                        })
                    }
                })
            }

            // On failure only a log line is written, and symbolManager is not created.
            override fun onFailure(errorMessage: String) {
                Log.e("tagt", errorMessage)
            }

        })
    }

    fun onZoomIn(view: View?) {
        // The step starts from the camera's zoom, which the locate button also changes.
        zoomLevel = mapboxMap.cameraPosition.zoom
        // Step of 1.5, capped at 18.0. Example: 17.2 becomes 18.0, and at 18.0 the tap does
        // nothing.
        if (zoomLevel < 18.0) {
            zoomLevel = minOf(zoomLevel + 1.5, 18.0)
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapboxMap.cameraPosition.target, zoomLevel))
        }
    }

    /**
     * Step of 1.5, floored at 2.0. Example: 3.0 becomes 2.0. Going below 10 also stops loadMarkers
     * from querying.
     */
    fun onZoomOut(view: View?) {
        zoomLevel = mapboxMap.cameraPosition.zoom
        if (zoomLevel > 2.0) {
            zoomLevel = maxOf(zoomLevel - 1.5, 2.0)
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapboxMap.cameraPosition.target, zoomLevel))
        }
    }

    /**
     * Without the permission this only asks for it: the answer reaches onRequestPermissionsResult,
     * which starts the updates. With it, it checks the location settings and starts updates every
     * 1000 ms on the main looper.
     */
    fun onLocateClick(view: View?) {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 32
            )
            return
        }
        checkLocationSettings(requireActivity())
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())
        val locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 1000L
            fastestInterval = 1000L
        }
        // Each call creates a new LocationUpdateCallback, which is given the client as well as the
        // map.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            LocationUpdateCallback(
                mapboxMap,
                fusedLocationProviderClient
            ),
            Looper.getMainLooper()
        )
    }

    /**
     * Adds doctors, then hospitals, then drugstores, each with its category's icon. Each place is
     * stored as JSON in the symbol's data, which onAnnotationClick reads back.
     */
    private fun loadMarkers(
        doctors: List<DataOnMapModel.Places.Doctor>,
        hospitals: List<DataOnMapModel.Places.Hospital>,
        drugstores: List<DataOnMapModel.Places.DrugStore>
    ) {
        doctors.forEach {
            addSymbol(it.latLong, doctorIconId, Gson().toJsonTree(it))
        }
        hospitals.forEach {
            addSymbol(it.latLong, hospitalIconId, Gson().toJsonTree(it))
        }
        drugstores.forEach {
            addSymbol(it.latLong, drugstoreIconId, Gson().toJsonTree(it))
        }
    }

    /**
     * latLong[0] is read as latitude and latLong[1] as longitude; for example ["35.7", "51.4"]
     * gives LatLng(35.7, 51.4). A list with fewer than two entries or non-numeric text throws
     * inside the posted block, on the UI thread.
     */
    fun addSymbol(latLong: List<String>, iconId: String, jsonData: JsonElement) {
        // The answer may come after the fragment has left its activity: then there is no map to add to.
        activity?.runOnUiThread {
            symbolManager.create(
                SymbolOptions()
                    .withIconImage(iconId)
                    .withIconSize(0.15f)
                    .withData(jsonData)
                    .withLatLng(LatLng(latLong[0].toDouble(), latLong[1].toDouble()))
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty grantResults array, which Android returns when the request is interrupted,
        // starts nothing. A grant starts the same 1000 ms updates as onLocateClick, but without
        // checkLocationSettings.
        if (requestCode == 32 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(requireActivity())
            val locationRequest = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 1000L
                fastestInterval = 1000L
            }
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                LocationUpdateCallback(
                    mapboxMap,
                    fusedLocationProviderClient
                ),
                Looper.getMainLooper()
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for request code 54 starts the updates; resultCode is not checked.
        if (requestCode == 54) {
            val fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(requireActivity())
            val locationRequest = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 1000L
                fastestInterval = 1000L
            }
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                LocationUpdateCallback(
                    mapboxMap,
                    fusedLocationProviderClient
                ),
                Looper.getMainLooper()
            )
        }
    }

    /**
     * The new fragment is added to mapContainer in the parent's child fragment manager, and this
     * fragment is hidden rather than removed, so its view and map stay alive. Popping the back
     * stack reverses both steps. The parent fragment must be non-null.
     */
    companion object {
    @JvmStatic
    fun showFragment(mapFragment: MapFragment, fragment: Fragment) {
        val fragmentTransaction =
            mapFragment.parentFragment!!.childFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.mapContainer, fragment).hide(mapFragment).addToBackStack(null)
            .commit()
    }
    }

}
