/*
 * Click handler that opens this app's details page in one specific market app through a
 * package-bound view intent built from the app context's package name. If no activity can take
 * that intent, it shows a long toast instead.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.lannoren.medicobook.App

class BazaarClickListener(val activity: Activity) : (View) -> Unit {
    override fun invoke(it: View) {
        val marketIntent = Intent(Intent.ACTION_VIEW)
        marketIntent.data = Uri.parse("bazaar://details?id=" + App.getAppContext().packageName)
        marketIntent.setPackage("com.farsitel.bazaar")
        // resolveActivity is null when that package is missing or cannot handle the URI; checking
        // it first keeps startActivity from throwing ActivityNotFoundException.
        if (marketIntent.resolveActivity(App.getAppContext().packageManager) != null) {
            activity.startActivity(marketIntent)
        } else {
            Toast.makeText(activity,"ابتدا اپلیکیشن بازار را نصب کنید",Toast.LENGTH_LONG).show()
        }
    }
}
