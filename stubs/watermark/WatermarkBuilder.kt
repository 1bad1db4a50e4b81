/*
 * Stands in for the text-watermark library's WatermarkBuilder (not served by the registry):
 * create(context, imageView) starts from the picture the ImageView shows, setTileMode(true) repeats
 * the text over the whole picture instead of drawing it once in the middle, loadWatermarkText sets
 * the watermark text, getWatermark() draws it onto a copy of the picture, and the result's
 * setToImageView(imageView) shows that copy.
 */
package watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
class WatermarkBuilder private constructor(private val background: Bitmap?) {
    private var tile = false
    private var text: WatermarkText? = null

    fun setTileMode(tile: Boolean): WatermarkBuilder {
        this.tile = tile
        return this
    }

    fun loadWatermarkText(text: WatermarkText): WatermarkBuilder {
        this.text = text
        return this
    }

    fun getWatermark(): Watermark {
        val source = background ?: return Watermark(null)
        val config = text ?: return Watermark(source)
        val output = source.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(output)
        // The size is sp as the picture would look when shown 360 dp wide.
        val pxPerSp = output.width / 360f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = (config.alpha.coerceIn(0, 255) shl 24) or (config.color and 0xFFFFFF)
            textSize = (config.size * pxPerSp).toFloat().coerceAtLeast(1f)
        }
        val centerX = output.width / 2f
        val centerY = output.height / 2f
        canvas.rotate(config.rotation.toFloat(), centerX, centerY)
        if (tile) {
            val stepX = paint.measureText(config.text) + paint.textSize * 2
            val stepY = paint.textSize * 3
            // The rotated canvas must still cover every corner, so the grid spans the diagonal.
            val reach = Math.hypot(output.width.toDouble(), output.height.toDouble()).toFloat()
            var y = centerY - reach / 2
            var row = 0
            while (y < centerY + reach / 2) {
                var x = centerX - reach / 2 + if (row % 2 == 0) 0f else stepX / 2
                while (x < centerX + reach / 2) {
                    canvas.drawText(config.text, x, y, paint)
                    x += stepX
                }
                y += stepY
                row++
            }
        } else {
            val width = paint.measureText(config.text)
            canvas.drawText(config.text, centerX - width / 2, centerY + paint.textSize / 2, paint)
        }
        return Watermark(output)
    }

    /** A finished watermarked picture. */
    class Watermark internal constructor(val outputImage: Bitmap?) {
        fun setToImageView(imageView: ImageView?) {
            val image = outputImage ?: return
            imageView?.setImageBitmap(image)
        }
    }

    companion object {
        fun create(context: Context, imageView: ImageView?): WatermarkBuilder = WatermarkBuilder(pictureOf(imageView?.drawable))

        private fun pictureOf(drawable: Drawable?): Bitmap? {
            if (drawable is BitmapDrawable) return drawable.bitmap
            if (drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }
}
