/*
 * Maps a numeric action code to what a click does on the edit-profile screen. Code 0 goes back by
 * popping the parent's child back stack, while codes 1 and 2 open another screen over the current
 * one.
 */
package app.coupon

import android.view.View
import androidx.fragment.app.commit
import app.doctor.detail.CouponCodeFragment

class ClickHandler(private val clickAction: Int, private val target: EditDoctorProfileFragment): (View) -> Unit {
    override fun invoke(view: View) {
        when(clickAction) {
            0 -> {
                target.parentFragment!!.childFragmentManager.popBackStack()
            }
            1 -> {
                // Codes 1 and 2 add the new fragment into containerId and hide the current one
                // instead of replacing it. The back-stack entry is what lets code 0 return to it.
                target.parentFragment!!.childFragmentManager.commit {
                    add(target.containerId, CouponCodeFragment())
                    hide(target)
                    addToBackStack(null)
                }
            }
            2 -> {
                target.parentFragment!!.childFragmentManager.commit {
                    add(target.containerId, AnalyzeFragment())
                    hide(target)
                    addToBackStack(null)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
