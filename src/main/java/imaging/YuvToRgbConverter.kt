/*
 * Converts one camera frame into packed ARGB pixels. Each output pixel uses its own luma sample
 * and the chroma pair shared by its 2x2 block. The finished frame is then written to the bitmap in
 * one call.
 */
package imaging

import android.content.Context
import android.graphics.Bitmap
import android.media.Image

/**
 * Converts a camera frame in YUV_420_888 into an ARGB bitmap of the same size (BT.601, full range),
 * reading each plane through its row and pixel strides.
 */
class YuvToRgbConverter(context: Context) {
    /**
     * Reused across frames. It is reallocated only when the pixel count changes.
     */
    private var pixels = IntArray(0)

    fun yuvToRgb(image: Image, output: Bitmap) {
        val width = image.width
        val height = image.height
        if (pixels.size != width * height) {
            pixels = IntArray(width * height)
        }
        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        val yBuffer = yPlane.buffer
        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer
        for (row in 0 until height) {
            for (col in 0 until width) {
                // The mask undoes Kotlin's signed Byte, so 0xC8 reads as 200 rather than -56.
                val y = (yBuffer.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xFF)
                val uvRow = row / 2
                val uvCol = col / 2
                val u = (uBuffer.get(uvRow * uPlane.rowStride + uvCol * uPlane.pixelStride).toInt() and 0xFF) - 128
                val v = (vBuffer.get(uvRow * vPlane.rowStride + uvCol * vPlane.pixelStride).toInt() and 0xFF) - 128
                // Results are clamped to a byte: y=128, v=127 gives 128+178=306, which is stored
                // as 255.
                val r = (y + 1.402f * v).toInt().coerceIn(0, 255)
                val g = (y - 0.344136f * u - 0.714136f * v).toInt().coerceIn(0, 255)
                val b = (y + 1.772f * u).toInt().coerceIn(0, 255)
                pixels[row * width + col] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        // The output must be mutable and at least width x height.
        output.setPixels(pixels, 0, width, 0, 0, width, height)
    }
}
