/*
 * Routes a tap by index to MapFragment's zoom in (0), zoom out (1) or locate (2) handler; any
 * other index throws IllegalStateException.
 */
package app.doctor.detail

import android.view.View

class MapControlHandler(private val index: Int, private val owner: MapFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                owner.onZoomIn(view)
            }

            1 -> {
                owner.onZoomOut(view)
            }

            2 -> {
                owner.onLocateClick(view)
            }

            else -> throw IllegalStateException()
        }
    }
}
