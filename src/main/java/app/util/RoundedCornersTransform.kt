/*
 * Draws the source through a clamped BitmapShader into a new ARGB_8888 bitmap of the same size.
 * Only a rounded rectangle inset by margin on every side is filled, so the border and the cut
 * corners stay transparent.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/** Picasso transformation that rounds a picture's corners by [radius], inset by [margin] pixels. */
class RoundedCornersTransform(private val radius: Int, private val margin: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // For a 200×100 source with margin 10, the rectangle runs from (10, 10) to (190, 90).
        canvas.drawRoundRect(
            RectF(margin.toFloat(), margin.toFloat(), (source.width - margin).toFloat(), (source.height - margin).toFloat()),
            radius.toFloat(), radius.toFloat(), paint
        )
        // Picasso expects a transformation that returns a new bitmap to recycle its source.
        if (source != output) {
            source.recycle()
        }
        return output
    }

    /**
     * Picasso caches by this key, so each radius and margin pair gets its own entry.
     */
    override fun key(): String = "rounded(radius=$radius, margin=$margin)"
}
