/*
 * Forwards any click to the host fragment's cached call button by calling performClick on it.
 */
package app.doctor.detail

import android.view.View
import android.widget.ImageButton
import app.core.ViewIds

internal class CallButtonClickListener constructor(
    private val host: DoctorDetailFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        (host.findCachedView(ViewIds.detail_call) as ImageButton).performClick()
    }
}
