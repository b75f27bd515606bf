/*
 * Chooses the first screen. The fragment inflates the splash layout, and once its view exists it
 * reads the token from UserPref: a non-empty token starts MainActivity and closes the current
 * activity. Without one, it shows the intro frame and swaps itself for PhoneNumberFragment in that
 * frame.
 */
package app.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.core.ViewIds
import app.util.UserPref
import com.lannoren.medicobook.R
import com.lannoren.medicobook.ui.main.MainActivity

class SplashFragment : Fragment() {

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A stored token means the user is already signed in
        if (UserPref.getInstance().token != null && UserPref.getInstance().token!!.isNotEmpty()) {
            // finish runs before startActivity, and the zero, zero transition suppresses the
            // closing animation so the switch to MainActivity shows no exit effect.
            activity!!.finish()
            activity!!.overridePendingTransition(0, 0)
            activity!!.startActivity(Intent(activity, MainActivity::class.java))
        } else {
            val layout = activity!!.findViewById<FrameLayout>(ViewIds.introFrame)
            // The frame is made visible before the fragment is added to it, so the phone-number
            // screen appears at once.
            layout.visibility = View.VISIBLE
            // The add and the remove go in one transaction with no back-stack entry, so Back never
            // brings the splash back.
            activity!!.supportFragmentManager.beginTransaction()
                .add(R.id.introFrame, PhoneNumberFragment()).remove(this).commit()
        }
    }

}
