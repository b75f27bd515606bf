/*
 * Shows the owner fragment's content layout and hides its progress bar; requireView means it must
 * run while the fragment has a view.
 */
package app.coupon

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ViewIds

class ShowLayoutRunnable(private val fragment: EditDoctorProfileFragment) : Runnable {
    override fun run() {
        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.layout).visibility = View.VISIBLE
        fragment.requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = View.INVISIBLE
    }

}
