/*
 * Renders text as a bitmap in OcrService.glyphs so OCR tests get pictures in the layout the
 * recognizer reads. Each character takes a 6-dot advance: 5 columns plus a blank one. Each line
 * takes 10 rows: 7 plus 3 blank. Every dot becomes a scale-by-scale black block, with a 4-dot
 * white margin.
 */
package ocr

import android.graphics.Bitmap
import android.graphics.Color

/** Draws text in OcrService's dot-matrix font, black on white, for tests that feed a picture to it. */
object OcrText {
    fun draw(text: String, scale: Int = 3): Bitmap {
        val lines = text.split('\n')
        val margin = 4 * scale
        // Example: "ab" at scale 3 gives 24 + (2*6-1)*3 = 57 px wide and 24 + 7*3 = 45 px tall.
        val width = margin * 2 + (lines.maxOf { it.length } * 6 - 1) * scale
        val height = margin * 2 + (lines.size * 10 - 3) * scale
        val pixels = IntArray(width * height) { Color.WHITE }
        lines.forEachIndexed { line, chars ->
            chars.forEachIndexed { i, ch ->
                val rows = OcrService.glyphs[ch] ?: return@forEachIndexed
                for (r in 0 until 7) for (c in 0 until 5) if (rows[r][c] == '#') {
                    val x0 = margin + (i * 6 + c) * scale
                    val y0 = margin + (line * 10 + r) * scale
                    for (dy in 0 until scale) for (dx in 0 until scale) pixels[(y0 + dy) * width + x0 + dx] = Color.BLACK
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
