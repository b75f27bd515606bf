package app.util

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * defaultLocation starts at 0,0 and imageUrl at null until something assigns them.
 */
class AppState {
    companion object {
        @JvmField
        val instance: AppState = AppState()

        @JvmField
        var defaultLocation: LatLng = LatLng(0.0, 0.0)

        @JvmStatic
        var imageUrl: String? = null
    }
}
