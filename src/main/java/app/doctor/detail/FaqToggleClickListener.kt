package app.doctor.detail

import android.view.View
import android.widget.TextView
import app.core.ViewIds

internal class FaqToggleClickListener constructor(
    private val holder: FaqAdapter.FaqViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        // 8 is View.GONE and 0 is View.VISIBLE. Any state other than GONE, including INVISIBLE,
        // becomes GONE.
        if (holder.itemView.findViewById<TextView>(ViewIds.faq_answer).visibility == 8) {
            holder.itemView.findViewById<TextView>(ViewIds.faq_answer).visibility = 0
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.faq_answer).visibility = 8
        }
    }
}
