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
    val fileByUrl: HashMap<String, File>,
    val urls: MutableList<String>
) : RecyclerView.Adapter<CouponImageAdapter.ImageViewHolder>() {

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(LayoutInflater.from(group.context).inflate(R.layout.coupon_img_row, group, false))

    /**
     * The count comes from fileByUrl, so fileByUrl and urls must always stay the same size.
     */
    override fun getItemCount(): Int = fileByUrl.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // urls gives the row order and fileByUrl the file; a url without a fileByUrl entry throws here.
        val file = fileByUrl[urls[holder.adapterPosition]]!!
        val path = file.absolutePath
        // Paths starting with "/http" are loaded from their text minus the leading slash; anything
        // else loads as a local file.
        if (path.startsWith("/http")) {
            val url = path.substring(1)
            Picasso.get().load(url).into(holder.itemView.findViewById<ImageView>(ViewIds.coupon_img_img), null)
        } else Picasso.get().load(file).into(holder.itemView.findViewById<ImageView>(ViewIds.coupon_img_img), null)

        ViewHelper.onClick(
            holder.itemView.findViewById<ImageButton>(ViewIds.coupon_img_btn_remove),
            RemoveImageClickListener(this, holder)
        )
    }
}
