/*
 * Shows a list of image URLs in a RecyclerView. Each row inflates coupon_slider_item, and Picasso
 * loads the URL at that row's position into the row's imageView49, so the row count always equals
 * the size of the given list.
 */
package app.coupon3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lannoren.medicobook.R
import com.squareup.picasso.Picasso

class ImageAdapter(private val context: Context, private val images: ArrayList<String>) :
    RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(context).inflate(R.layout.coupon_slider_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Each bind looks up the ImageView again and starts a new load into it, and the null
        // callback means load results are not reported anywhere.
        Picasso.get().load(images[position])
            .into(holder.itemView.findViewById<ImageView>(R.id.imageView49), null)
    }

    override fun getItemCount(): Int = images.size


    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
