/*
 * Lets the user create or edit a practice address (name, address, phones, hours, visit price,
 * center type, province and town, accepted insurances) and pin its position on a map, then sends
 * it through the view model's repository. onViewCreated fills the form from an optional "model"
 * argument, starts the map, registers LiveData observers that fill the spinners and checkboxes and
 * leave the screen after a save, and wires the submit button. onMapReady loads the map style and
 * keeps one marker whose position is copied into latitude and longitude, which submit requires.
 * The other lifecycle callbacks forward to the map view. Once a save has been sent, onDestroy
 * refreshes the doctor profile held by the parent fragment.
 */
package app.coupon

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.LocationSuccessListener
import app.core.LocationUpdateCallback
import app.core.checkLocationSettings
import app.doctor.detail.MapContainerFragment
import app.hospital.detail.ModelSpinnerAdapter
import app.util.ViewHelper
import com.cedarstudios.cedarmapssdk.CedarMapsStyle
import com.cedarstudios.cedarmapssdk.CedarMapsStyleConfigurator
import com.cedarstudios.cedarmapssdk.listeners.OnStyleConfigurationListener
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.lannoren.medicobook.App
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.PlanModel
import com.lannoren.medicobook.ui.main.MainActivity
import com.lannoren.medicobook.view.CustomCedarMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import stepcontainer.StepContainerFragment

class WorkPlanFragment : Fragment(), OnMapReadyCallback {
    private lateinit var mapboxMap: MapboxMap
    private lateinit var symbolManager: SymbolManager
    /**
     * Zoom used by the two zoom buttons; it starts at 10 and moves in steps of 1.5. It is kept
     * separately from the camera, so a pinch zoom does not change it.
     */
    private var zoomLevel: Double = 10.0
    /**
     * Set to true once an add or edit request has been sent; onDestroy reads it to decide whether
     * to refresh the parent's profile data.
     */
    private var shouldNavigateBack: Boolean = false
    /**
     * Key under which the marker drawable is added to the map style; every symbol created here
     * refers to the image by this key.
     */
    private val locationIconId: String = "LOCATION_ICON_ID"
    /**
     * Public, and passed unchanged to both the add and the edit request.
     */
    var selectedCountryId: Long? = null
    /**
     * Together with latitude, this stays null until a position comes from the edited model, a map
     * tap or a tap on the marker. Submit refuses while latitude is null.
     */
    private var longitude: Double? = null
    private var latitude: Double? = null
    /**
     * Position parsed from the edited model; it becomes the first marker once the map style has
     * loaded.
     */
    private var userLocation: LatLng? = null
    /**
     * A non-null value puts the screen in edit mode: the form is prefilled and submit calls
     * editDoctorAddress with its addressId.
     */
    var planModel: PlanModel? = null
    var insuranceIds: ArrayList<String>? = null
    /**
     * Maps an insurance id to its checked state. At submit only the keys with true values are
     * joined, so {3=true, 5=false, 7=true} is sent as "3,7".
     */
    lateinit var selectedInsurances: MutableMap<Long, Boolean>
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_add_work_plan_sub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewHelper.applyStyle(requireView().findViewById<TextView>(R.id.textView24))
        val bundle = arguments
        // The spinner lists three center types with ids 1 to 3, in that order, so position i holds
        // type i + 1.
        val centerTypes = ArrayList<BaseAdapterModel>().apply {
            add(BaseAdapterModel(1, "مطب"))
            add(BaseAdapterModel(2, "مرکز درمانی"))
            add(BaseAdapterModel(3, "بیمارستان"))
        }
        requireView().findViewById<Spinner>(R.id.center_type_spn).adapter =
            ModelSpinnerAdapter(requireContext(), centerTypes)
        // The parcelable under "model" is optional; without it the form stays empty and the screen
        // adds a new address.
        planModel = bundle?.getParcelable("model")
        planModel?.let {
            requireView().findViewById<EditText>(R.id.name_edt).setText(it.name)
            requireView().findViewById<EditText>(R.id.address_edt).setText(it.address)
            requireView().findViewById<EditText>(R.id.visit_price).setText(it.vizit)
            requireView().findViewById<EditText>(R.id.telephone_edt).setText(it.telephone)
            requireView().findViewById<EditText>(R.id.telephone2_edt).setText(it.telephone2)
            requireView().findViewById<EditText>(R.id.times_edt).setText(it.times)
            // An empty lat leaves userLocation null, so no initial marker is drawn. The long value
            // is parsed only inside this same check.
            if (it.lat.isNotEmpty()) {
                val lat = it.lat.toDouble()
                val long = it.long.toDouble()
                userLocation = LatLng(lat, long)
            }
            insuranceIds = it.insuranceIds
            // Selects the spinner position that matches the model's type. For example, type "3"
            // matches i = 2. A type outside 1 to 3 leaves the default selection.
            for (i in 0..2) {
                if (i + 1 == it.type.toInt()) {
                    requireView().findViewById<Spinner>(R.id.center_type_spn)
                        .setSelection(i)
                }
            }
        }
        // The map view has to receive onCreate, together with the saved state, before getMapAsync
        // is called.
        requireView().findViewById<CustomCedarMap>(R.id.plan_map).onCreate(savedInstanceState)
        requireView().findViewById<CustomCedarMap>(R.id.plan_map).getMapAsync(this)
        // Scoped to this fragment, so the observers below and the repository calls share one view
        // model instance.
        val viewModel = ViewModelProvider(this)[DetailViewModel::class.java]
        // Uses a two-column grid for the insurance checkboxes. GlobalScope.launch with no
        // dispatcher runs the loader on the default background dispatcher, not on the main thread.
        viewModel.insurancesData.observe(viewLifecycleOwner) { model ->
            requireView().findViewById<RecyclerView>(R.id.insurances_rv).layoutManager =
                GridLayoutManager(requireContext(), 2)
            GlobalScope.launch {
                InsuranceCheckBoxLoader(this@WorkPlanFragment, model).load()
            }
        }
        // The isAdded check skips the spinner load when the fragment is no longer attached at the
        // moment the country data arrives.
        viewModel.countryData.observe(viewLifecycleOwner) { model ->
            if (isAdded) {
                GlobalScope.launch {
                    // A province picked later loads its cities in a scope that outlives this one.
                    CountrySpinnerLoader(GlobalScope, this@WorkPlanFragment, model).load()
                }
            }
        }
        // After a successful edit inside a MapContainerFragment, the profile is fetched again and
        // this screen is popped. In any other parent the screen is popped and MainActivity's user
        // icon is clicked to reopen the profile.
        viewModel.editPlanData.observe(viewLifecycleOwner) {
            if (parentFragment!! is MapContainerFragment) {
                (parentFragment as MapContainerFragment).mapFragment.profileFragment.viewModel.fetchDoctorProfile()
                parentFragment!!.childFragmentManager.popBackStack()
            } else {
                parentFragment!!.childFragmentManager.popBackStack()
                (requireActivity() as MainActivity).findViewById<ImageView>(R.id.user).performClick()
            }
        }
        // A successful add only pops this screen and does not trigger a refresh here. The refresh
        // for that case comes from shouldNavigateBack in onDestroy.
        viewModel.addPlanData.observe(viewLifecycleOwner) {
            parentFragment!!.childFragmentManager.popBackStack()
        }
        // Both requests go out after the observers are registered, so a quick response still
        // reaches the callbacks above.
        viewModel.repository.getCountries(CountryDataObserver(viewModel))
        viewModel.repository.getInsurances(InsurancesDataObserver(viewModel))
        // ViewHelper.onClick(view) { } registers a click handler on the view
        ViewHelper.onClick(requireView().findViewById<ImageView>(R.id.dr_plan_back)) {
            parentFragment!!.childFragmentManager.popBackStack()
        }
        // Reuses the back icon's handler, so both controls leave the screen the same way.
        ViewHelper.onClick(requireView().findViewById<Button>(R.id.button3)) {
            requireView().findViewById<ImageView>(R.id.dr_plan_back).performClick()
        }
        ViewHelper.onClick(requireView().findViewById<Button>(R.id.add_new_work_plan_btn)) {
            val times = requireView().findViewById<EditText>(R.id.times_edt)
            val name = requireView().findViewById<EditText>(R.id.name_edt)
            val address = requireView().findViewById<EditText>(R.id.address_edt)
            val tel = requireView().findViewById<EditText>(R.id.telephone_edt)
            // Only hours, name, address and the first phone are required. The second phone and the
            // visit price may be empty.
            if (times.text.isNotEmpty() && name.text.isNotEmpty() && address.text.isNotEmpty() &&
                tel.text.isNotEmpty()
            ) {
                // Only latitude is tested. Every place in this class that sets latitude also sets
                // longitude in the same step.
                if (latitude == null) {
                    Toast.makeText(requireContext(), "موقعیت را روی نقشه مشخص کنید", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Without a planModel this creates a new entry with addDoctorAddress. With one,
                    // editDoctorAddress updates it using the model's addressId.
                    if (planModel == null) {
                        // selectedItemId is the adapter's item id for the chosen row, not its
                        // position. The town is read from town_spn in the same way.
                        viewModel.repository.addDoctorAddress(
                            requireView().findViewById<Spinner>(R.id.center_type_spn).selectedItemId,
                            name.text.toString(),
                            address.text.toString(),
                            latitude,
                            longitude,
                            tel.text.toString(),
                            requireView().findViewById<EditText>(R.id.telephone2_edt)
                                .text.toString(),
                            times.text.toString(),
                            selectedCountryId,
                            requireView().findViewById<Spinner>(R.id.town_spn).selectedItemId,
                            requireView().findViewById<EditText>(R.id.visit_price)
                                .text.toString(),
                            selectedInsurances.filterValues { it }.keys.joinToString(","),
                            ResultObserver(viewModel)
                        )
                    } else {
                        viewModel.repository.editDoctorAddress(
                            requireView().findViewById<Spinner>(R.id.center_type_spn).selectedItemId,
                            name.text.toString(),
                            address.text.toString(),
                            planModel!!.addressId,
                            latitude,
                            longitude,
                            tel.text.toString(),
                            requireView().findViewById<EditText>(R.id.telephone2_edt)
                                .text.toString(),
                            times.text.toString(),
                            selectedCountryId,
                            requireView().findViewById<Spinner>(R.id.town_spn).selectedItemId,
                            requireView().findViewById<EditText>(R.id.visit_price)
                                .text.toString(),
                            selectedInsurances.filterValues { it }.keys.joinToString(","),
                            InfoObserver(viewModel)
                        )
                    }
                    // Set right after the request is issued, without waiting for its result, so
                    // onDestroy refreshes the profile even if the save fails.
                    shouldNavigateBack = true
                }
            } else {
                Toast.makeText(requireContext(), "همه فیلدهای ستاره دار را پر کنید", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onMapReady(map: MapboxMap) {
        // Kept in a field because the zoom buttons and the location callbacks use it after this
        // method returns.
        mapboxMap = map
        // Loads the vector map style, adds the marker icon to it and applies it to the map
        CedarMapsStyleConfigurator.configure(CedarMapsStyle.VECTOR_LIGHT, object : OnStyleConfigurationListener {
            override fun onSuccess(styleBuilder: Style.Builder) {
                // The marker icon is registered on the style builder before setStyle, so symbols
                // can refer to locationIconId as soon as the style is loaded.
                styleBuilder.withImage(
                    locationIconId,
                    ContextCompat.getDrawable(App.getAppContext(), R.drawable.real_location)!!
                )
                mapboxMap.setStyle(styleBuilder, object : Style.OnStyleLoaded {
                    override fun onStyleLoaded(style: Style) {
                        // SymbolManager needs the loaded style. The map click listener is added
                        // here, so symbolManager is always set before it runs. A screen left
                        // before the style loaded sets up nothing.
                        symbolManager =
                            SymbolManager(view?.findViewById(R.id.plan_map) ?: return, map, style)
                        // Tapping an existing marker copies that marker's position into the
                        // coordinates that submit sends.
                        symbolManager.addClickListener(OnSymbolClickListener {
                            latitude = it.latLng.latitude
                            longitude = it.latLng.longitude
                        })
                        // In edit mode the saved position is drawn and copied into latitude and
                        // longitude, so the user can submit without tapping the map again.
                        userLocation?.let {
                            symbolManager.create(
                                SymbolOptions()
                                    .withIconImage(locationIconId)
                                    .withIconSize(0.15f)
                                    .withLatLng(LatLng(it.latitude, it.longitude))
                            )
                            latitude = it.latitude
                            longitude = it.longitude
                        }
                        // Each tap clears all symbols and then creates a new one, so at most one
                        // marker is on the map after a tap. Returning true consumes the click.
                        map.addOnMapClickListener {
                            symbolManager.deleteAll()
                            symbolManager.create(
                                SymbolOptions()
                                    .withIconImage(locationIconId)
                                    .withIconSize(0.15f)
                                    .withLatLng(LatLng(it.latitude, it.longitude))
                            )
                            latitude = it.latitude
                            longitude = it.longitude
                            true
                        }
                    }
                })
            }

            override fun onFailure(errorMessage: String) {
                // On failure the error is only logged. No style, marker or map click listener is
                // set up, so latitude stays null and submit keeps showing the location toast.
                Log.e("tagt", errorMessage)
            }
        })
        // Zoom in. Because the check happens before the step, the zoom goes 10, 11.5, 13, 14.5,
        // 16, 17.5 and then 19, which is its highest value. Each step animates around the current
        // camera target.
        ViewHelper.onClick(requireView().findViewById<ImageView>(R.id.textView43)) {
            if (zoomLevel < 18.0) {
                zoomLevel += 1.5
                mapboxMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        mapboxMap.cameraPosition.target,
                        zoomLevel
                    )
                )
            }
        }
        // Zoom out. From 10 the zoom goes 8.5, 7, 5.5, 4, 2.5 and then 1.0, since 2.5 still passes
        // the check that it is above 2.
        ViewHelper.onClick(requireView().findViewById<ImageView>(R.id.textView44)) {
            if (zoomLevel > 2.0) {
                zoomLevel -= 1.5
                mapboxMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        mapboxMap.cameraPosition.target,
                        zoomLevel
                    )
                )
            }
        }
        // The my-location button. When permission has not been given, it only asks for it and
        // returns; updates start here only if permission is already granted.
        ViewHelper.onClick(requireView().findViewById<CardView>(R.id.cardView2)) {
            val activity = requireActivity()
            // Request code 32 must match the branch in onRequestPermissionsResult, which starts
            // location updates once permission is granted; until then none are asked for.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_DENIED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    32
                )
                return@onClick
            }
            checkLocationSettings(activity)
            // Requests high-accuracy fixes about once per second; updates are delivered on the
            // main looper.
            val locRequest = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 1000
                fastestInterval = 1000
            }
            val mFusedLocationClient =
                LocationServices.getFusedLocationProviderClient(activity)
            val callback: LocationCallback = LocationUpdateCallback(mapboxMap, mFusedLocationClient)
            mFusedLocationClient.requestLocationUpdates(
                locRequest,
                callback,
                Looper.getMainLooper()
            )
        }
        val activity = requireActivity()
        val locRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 1000
            fastestInterval = 1000
        }
        val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        // The last known location is passed with the map to LocationSuccessListener once the map
        // is ready, if the location may be read.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mFusedLocationClient.lastLocation.addOnSuccessListener(
                LocationSuccessListener(mapboxMap)
            )
    }

    /**
     * The map view is started and resumed before super, and paused and stopped after super.
     */
    override fun onStart() {
        requireView().findViewById<CustomCedarMap>(R.id.plan_map).onStart()
        super.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A screen kept on the back stack may have no view.
        view?.findViewById<CustomCedarMap>(R.id.plan_map)?.onSaveInstanceState(outState)
    }

    override fun onResume() {
        requireView().findViewById<CustomCedarMap>(R.id.plan_map).onResume()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<CustomCedarMap>(R.id.plan_map).onPause()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<CustomCedarMap>(R.id.plan_map).onStop()
    }

    /**
     * Uses view?, so a low-memory call that arrives while the fragment has no view is ignored.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<CustomCedarMap>(R.id.plan_map)?.onLowMemory()
    }

    override fun onDestroyView() {
        // The map view goes with this view, so it is destroyed while the view is still here.
        requireView().findViewById<CustomCedarMap>(R.id.plan_map).onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Runs only after a save was sent. A MapContainerFragment parent refreshes through its
        // profile fragment's view model. Any other parent is cast to StepContainerFragment, and
        // its step fragment is cast to EditDoctorProfileFragment.
        if (shouldNavigateBack) {
            if (parentFragment!! is MapContainerFragment) (parentFragment as MapContainerFragment).mapFragment.profileFragment.viewModel.fetchDoctorProfile() else ((parentFragment as StepContainerFragment).stepFragment as EditDoctorProfileFragment).viewModel.fetchDoctorProfile()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            32 -> {

                // Once the user grants permission, location updates start with the same request
                // and callback as the my-location button uses.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val activity = requireActivity()
                    val locRequest = LocationRequest().apply {
                        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                        interval = 1000
                        fastestInterval = 1000
                    }
                    val mFusedLocationClient =
                        LocationServices.getFusedLocationProviderClient(activity)
                    val callback: LocationCallback = LocationUpdateCallback(mapboxMap, mFusedLocationClient)
                    mFusedLocationClient.requestLocationUpdates(
                        locRequest,
                        callback,
                        Looper.getMainLooper()
                    )
                }
            }
        }
    }
}
