/*
 * Turns incoming push messages into system notifications with a large icon loaded through Picasso,
 * and passes refreshed push tokens to the app's data manager. onMessageReceived makes sure the
 * "drug" channel exists on Android O and later. On the main thread it then loads an image into a
 * Target held in the companion set. Whether that load succeeds or fails, a bitmap reaches
 * showNotification, which posts under the same channel id.
 */
package com.lannoren.medicobook

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.random.Random

class FireBaseService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Channels exist only from API 26; creating a channel that already exists with this id
        // again does not reset settings the user changed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            val importance = NotificationManager.IMPORTANCE_HIGH

            val notificationChannel = NotificationChannel("drug", "drug", importance)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.lightColor = Color.GREEN
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)

        }
        // Only messages with a notification payload produce anything; data-only messages are
        // ignored here.
        remoteMessage.notification?.let {
            // Picasso requires into(Target) to be called on the main thread.
            GlobalScope.launch(Dispatchers.Main) {

                val target = object : Target{
                    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                        targets.remove(this)
                        // A missing title or body is shown as an empty string.
                        showNotification(it.title ?: "", it.body ?: "", bitmap)
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        targets.remove(this)
                        // On failure the notification still appears, with the bundled logo as its
                        // large icon.
                        val bitmap = BitmapFactory.decodeResource(resources,R.drawable.logo)
                        showNotification(it.title ?: "", it.body ?: "", bitmap)
                    }
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                }

                targets.add(target)
                Picasso.get().load(R.drawable.notif_logo).into(target)
            }
        }
    }

    companion object {
        /** Picasso holds a Target weakly: each one is kept here until its load ends. */
        private val targets = HashSet<Target>()
    }

    /**
     * The callback is empty, so whether the token upload succeeded is not checked; the application
     * must be an App instance.
     */
    override fun onNewToken(token: String) {
        (application as App).getDataManager().sendToken(token) { }
    }

    private fun showNotification(title: String, message: String,bitmap: Bitmap) {
        // The channel id must match the one created in onMessageReceived; before API 26 it is
        // ignored.
        val builder = NotificationCompat.Builder(baseContext, "drug")
        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setSmallIcon(R.drawable.logo)
        builder.setLargeIcon(bitmap)
        val notification = builder.build()
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A random id gives each notification its own slot instead of replacing the previous one.
        notificationManager.notify(Random.nextInt(), notification)
    }
}
