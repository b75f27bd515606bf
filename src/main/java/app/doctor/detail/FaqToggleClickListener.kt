/*
 * Shows the answer text of the holder it was built with when that answer is GONE, and hides it
 * otherwise. The clicked view passed in is not used, so the holder alone decides which row
 * changes.
 */
package app.doctor.detail

import android.view.View
import android.widget.TextView
import app.core.ViewIds

internal class FaqToggleClickListener constructor(
    private val holder: FaqAdapter.FaqViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Any state other than GONE, including INVISIBLE, becomes GONE.
        if (holder.itemView.findViewById<TextView>(ViewIds.faq_answer).visibility == View.GONE) {
            holder.itemView.findViewById<TextView>(ViewIds.faq_answer).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.faq_answer).visibility = View.GONE
        }
    }
}
