/*
 * Ends MainActivity's splash state when run: the splash image leaves the layout, linearLayout and
 * the main pager become visible, and the root layout's background is cleared.
 */
package app.ui.main

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lannoren.medicobook.R
import com.lannoren.medicobook.ui.main.MainActivity
import com.lannoren.medicobook.view.CustomViewPager

class HideSplashRunnable(val activity: MainActivity) : Runnable {
    override fun run() {
        // GONE rather than INVISIBLE, so the image no longer takes up space.
        activity.findViewById<ImageView>(R.id.imageView82).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.linearLayout).visibility = View.VISIBLE
        activity.findViewById<CustomViewPager>(R.id.main_container).visibility = View.VISIBLE
        activity.findViewById<ConstraintLayout>(R.id.ddds).background = null
    }
}
