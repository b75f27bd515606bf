/*
 * Asks Play services whether the device location settings meet a high-accuracy request and, if the
 * user can change them, shows the system dialog for it. A GoogleApiClient is built and connected
 * for this one check and is disconnected in the result callback. The dialog's outcome comes back
 * to the activity's onActivityResult with request code 54.
 */
package app.core

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult

fun checkLocationSettings(activity: Activity) {
    val locationRequest = LocationRequest()
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    // The intervals are in milliseconds: updates every 30 s, but no more often than every 5 s.
    locationRequest.setInterval(30000)
    locationRequest.setFastestInterval(5000)
    val builder = LocationSettingsRequest.Builder()
    builder.addLocationRequest(locationRequest)
    builder.setAlwaysShow(true)

    val locationClient = GoogleApiClient.Builder(activity).addApi(LocationServices.API).build()
    locationClient.connect()

    val result = LocationServices.SettingsApi
        .checkLocationSettings(locationClient, builder.build())
    result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
        override fun onResult(locationSettingsResult: LocationSettingsResult) {
            // The client is needed only for this one check.
            locationClient.disconnect()
            val status: Status = locationSettingsResult.status
            // The user has to be asked to change the location settings
            if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    status.startResolutionForResult(activity, 54)
                } catch (e: IntentSender.SendIntentException) {
                }
            }
        }
    })
}
