/*
 * Deletes the clicked row's url and file from the adapter, which keeps both collections the same
 * size, and then rebinds every row.
 */
package app.coupon2

import android.view.View

class RemoveImageClickListener(
    private val adapter: CouponImageAdapter,
    private val holder: CouponImageAdapter.ImageViewHolder,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val url = adapter.urls[holder.adapterPosition]
        // remove the image and its url
        adapter.fileByUrl.remove(url)
        adapter.urls.remove(url)
        // refresh recycler
        adapter.notifyDataSetChanged()
    }
}
