/*
 * Centers the Mapbox map with an animated move at zoom 14 on the first location of the first
 * update, then unregisters itself from the fused location client so later fixes don't move the
 * camera.
 */
package app.core

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class LocationUpdateCallback(val map: MapboxMap, val client: FusedLocationProviderClient) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult?) {
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(locationResult!!.locations[0].latitude, locationResult.locations[0].longitude),
                14.0
            )
        )
        // Only the first fix is needed
        client.removeLocationUpdates(this)
    }

    /**
     * Availability changes are ignored; only actual location results move the camera.
     */
    override fun onLocationAvailability(locationAvailability: LocationAvailability?) {}
}
