package app.coupon2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.util.ViewHelper
import com.lannoren.medicobook.R
import com.squareup.picasso.Picasso
import java.io.File
import java.util.HashMap

class CouponImageAdapter(
    val models: HashMap<String, File>,
    val urls: MutableList<String>
) : RecyclerView.Adapter<CouponImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(LayoutInflater.from(group.context).inflate(R.layout.coupon_img_row, group, false))

    /**
     * The count comes from models, so models and urls must always stay the same size.
     */
    override fun getItemCount(): Int = models.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // urls gives the row order and models the file; a url without a models entry throws here.
        val model = models[urls[holder.adapterPosition]]!!
        val temp = model.absolutePath
        // Paths starting with "/http" are loaded from their text minus the leading slash; anything
        // else loads as a local file.
        if (temp.startsWith("/http")) {
            val temp2 = temp.substring(1)
            Picasso.get().load(temp2).into(holder.itemView.findViewById<ImageView>(ViewIds.coupon_img_img), null)
        } else Picasso.get().load(model).into(holder.itemView.findViewById<ImageView>(ViewIds.coupon_img_img), null)

        ViewHelper.onClick(
            holder.itemView.findViewById<ImageButton>(ViewIds.coupon_img_btn_remove),
            RemoveImageClickListener(this, holder)
        )
    }
}
