/*
 * Shows a fixed list of Comment items in a RecyclerView, one user_comment_rv_row per comment with
 * its text, date added and author name. The holder keeps no view references, so each bind looks up
 * the three TextViews again with findViewById.
 */
package app.doctor.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.Comment

class CommentsAdapter(val comments: List<Comment>) :
    RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        return CommentViewHolder(
            LayoutInflater.from(
                parent.context!!
            ).inflate(R.layout.user_comment_rv_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = comments[position]
        holder.itemView.findViewById<TextView>(R.id.txt_comment).text = comment.txt
        holder.itemView.findViewById<TextView>(R.id.txt_history).text =
            comment.dateAdded
        holder.itemView.findViewById<TextView>(R.id.text_author).text =
            comment.fullName
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
