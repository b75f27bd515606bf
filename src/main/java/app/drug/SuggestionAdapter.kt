/*
 * Lists drug name suggestions with their English names. Tapping a row hands that suggestion's name
 * to callback through SuggestionClick.
 */
package app.drug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.SuggestionModel

class SuggestionAdapter(val list: List<SuggestionModel.Suggestion>, val callback: (text: String) -> Unit) :
    RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.suggestion_layout, parent, false)
        return SuggestionViewHolder(itemView)
    }
    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.itemView.run {
            findViewById<TextView>(ViewIds.name).text = list[position].name
            findViewById<TextView>(ViewIds.name_en).text = list[position].nameEn
            // Each row gets its own SuggestionClick carrying the position it was bound at.
            onClick(SuggestionClick(this@SuggestionAdapter, position))
            // Rows are recycled, so both branches are needed: a holder that was once the last row
            // would otherwise keep its line hidden. With three items, only position 2 hides the
            // line.
            if (position == list.lastIndex)
                findViewById<ImageView>(ViewIds.bottomLine).visibility = View.GONE
            else
                findViewById<ImageView>(ViewIds.bottomLine).visibility = View.VISIBLE
        }
    }

    /**
     * An empty list shows no rows, so the lastIndex of -1 is never compared.
     */
    override fun getItemCount() = list.size

}
