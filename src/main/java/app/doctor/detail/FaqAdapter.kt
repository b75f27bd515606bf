/*
 * Binds GuideModel.Condition items into rows that each show a question and a collapsible answer.
 * Each bind sets both texts, starts the answer hidden, and attaches a FaqToggleClickListener to
 * the question that shows or hides that holder's answer.
 */
package app.doctor.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.GuideModel

class FaqAdapter(private val context: Context, private val models : List<GuideModel.Condition>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FaqViewHolder.
        with (holder as FaqViewHolder) {
            itemView.findViewById<TextView>(ViewIds.faq_question).text = models[position].question
            // A new listener is attached on each bind. It refers to the holder rather than the
            // position, so it still targets the right row after recycling.
            itemView.findViewById<TextView>(ViewIds.faq_question).onClick(FaqToggleClickListener(this))
            itemView.findViewById<TextView>(ViewIds.faq_answer).text = models[position].text
            // A recycled holder may still show the answer of the row it held before.
            itemView.findViewById<TextView>(ViewIds.faq_answer).visibility = View.GONE
        }
    }

    class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FaqViewHolder(LayoutInflater.from(context).inflate(R.layout.faq_row, parent, false))
    }

    override fun getItemCount(): Int {
        return models.size
    }
}
