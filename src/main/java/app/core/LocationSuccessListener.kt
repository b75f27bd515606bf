/*
 * Moves the Mapbox camera straight to the location that a Play services task delivers, without
 * animation and without changing the zoom. The result is cast to Location, and a null result
 * leaves the camera where it is.
 */
package app.core

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class LocationSuccessListener<TResult>(val map: MapboxMap) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        val location: Location? = result as Location?
        if (location != null) {
            val latLng = LatLng(location.latitude, location.longitude)
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        }
    }
}
