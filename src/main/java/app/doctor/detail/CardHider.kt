/*
 * Hides the MapFragment's detail card when invoked, ignoring the passed view; INVISIBLE keeps the
 * card's layout space.
 */
package app.doctor.detail

import android.view.View
import androidx.cardview.widget.CardView
import app.core.ViewIds

class CardHider(private val outer: MapFragment) : Function1<View,Unit> {

    override fun invoke(v: View) {
        val detailCard = outer.requireView().findViewById<CardView>(
            ViewIds.detail_card)
        detailCard.visibility = View.INVISIBLE
    }
}
