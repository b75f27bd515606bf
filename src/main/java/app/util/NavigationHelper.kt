/*
 * Starts navigation to a destination by building two view intents, each bound to one navigation
 * app's package, and opening a chooser. The chooser's main target is the Google Maps intent, and
 * the other intent is added as an extra option.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.mapbox.mapboxsdk.geometry.LatLng

object NavigationHelper {
    @JvmStatic
    fun openNavigation(activity: Activity, originLatLng: LatLng, destinationLatLng: LatLng) {
        val wazeIntent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("waze://?ll=${destinationLatLng.latitude}, ${destinationLatLng.longitude}&navigate=yes")
            )
        val gmapsIntent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q=${destinationLatLng.latitude},${destinationLatLng.longitude}")
            )
        // Binding each intent to a package keeps other apps that accept the same URI schemes out
        // of the chooser.
        wazeIntent.setPackage("com.waze")
        gmapsIntent.setPackage("com.google.android.apps.maps")
        // Chooser offers Google Maps with Waze as an extra option
        val chooserIntent = Intent.createChooser(gmapsIntent, "title")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(wazeIntent))
        activity.startActivity(chooserIntent)
    }
}
