// Stand-in for the photo text recognition (OCR) service the app would call. It reads text drawn
// in one small dot-matrix font (5x7 cells, digits, Latin letters, a few marks), at any whole-number
// scale, dark on light or light on dark: the picture is thresholded, cut into lines and glyphs, and
// each glyph is matched against the font table below. Anything else in the picture gives no text.
package ocr

import android.graphics.Bitmap

object OcrService {

    /** The font: 7 rows of 5 dots per character, '#' = ink. Text to be read is drawn with it. */
    val glyphs: Map<Char, List<String>> = mapOf(
        '0' to ".###. #...# #..## #.#.# ##..# #...# .###.",
        '1' to "..#.. .##.. ..#.. ..#.. ..#.. ..#.. .###.",
        '2' to ".###. #...# ....# ...#. ..#.. .#... #####",
        '3' to "##### ...#. ..#.. ...#. ....# #...# .###.",
        '4' to "...#. ..##. .#.#. #..#. ##### ...#. ...#.",
        '5' to "##### #.... ####. ....# ....# #...# .###.",
        '6' to "..##. .#... #.... ####. #...# #...# .###.",
        '7' to "##### ....# ...#. ..#.. .#... .#... .#...",
        '8' to ".###. #...# #...# .###. #...# #...# .###.",
        '9' to ".###. #...# #...# .#### ....# ...#. .##..",
        'A' to ".###. #...# #...# #...# ##### #...# #...#",
        'B' to "####. #...# #...# ####. #...# #...# ####.",
        'C' to ".###. #...# #.... #.... #.... #...# .###.",
        'D' to "###.. #..#. #...# #...# #...# #..#. ###..",
        'E' to "##### #.... #.... ####. #.... #.... #####",
        'F' to "##### #.... #.... ####. #.... #.... #....",
        'G' to ".###. #...# #.... #.### #...# #...# .####",
        'H' to "#...# #...# #...# ##### #...# #...# #...#",
        'I' to ".###. ..#.. ..#.. ..#.. ..#.. ..#.. .###.",
        'J' to "..### ...#. ...#. ...#. ...#. #..#. .##..",
        'K' to "#...# #..#. #.#.. ##... #.#.. #..#. #...#",
        'L' to "#.... #.... #.... #.... #.... #.... #####",
        'M' to "#...# ##.## #.#.# #.#.# #...# #...# #...#",
        'N' to "#...# #...# ##..# #.#.# #..## #...# #...#",
        'O' to ".###. #...# #...# #...# #...# #...# .###.",
        'P' to "####. #...# #...# ####. #.... #.... #....",
        'Q' to ".###. #...# #...# #...# #.#.# #..#. .##.#",
        'R' to "####. #...# #...# ####. #.#.. #..#. #...#",
        'S' to ".#### #.... #.... .###. ....# ....# ####.",
        'T' to "##### ..#.. ..#.. ..#.. ..#.. ..#.. ..#..",
        'U' to "#...# #...# #...# #...# #...# #...# .###.",
        'V' to "#...# #...# #...# #...# #...# .#.#. ..#..",
        'W' to "#...# #...# #...# #.#.# #.#.# #.#.# .#.#.",
        'X' to "#...# #...# .#.#. ..#.. .#.#. #...# #...#",
        'Y' to "#...# #...# #...# .#.#. ..#.. ..#.. ..#..",
        'Z' to "##### ....# ...#. ..#.. .#... #.... #####",
        'a' to "..... ..... .###. ....# .#### #...# .####",
        'b' to "#.... #.... #.##. ##..# #...# #...# ####.",
        'c' to "..... ..... .###. #.... #.... #...# .###.",
        'd' to "....# ....# .##.# #..## #...# #...# .####",
        'e' to "..... ..... .###. #...# ##### #.... .###.",
        'f' to "..##. .#..# .#... ###.. .#... .#... .#...",
        'g' to "..... .#### #...# #...# .#### ....# .###.",
        'h' to "#.... #.... #.##. ##..# #...# #...# #...#",
        'i' to "..#.. ..... .##.. ..#.. ..#.. ..#.. .###.",
        'j' to "...#. ..... ..##. ...#. ...#. #..#. .##..",
        'k' to "#.... #.... #..#. #.#.. ##... #.#.. #..#.",
        'l' to ".##.. ..#.. ..#.. ..#.. ..#.. ..#.. .###.",
        'm' to "..... ..... ##.#. #.#.# #.#.# #...# #...#",
        'n' to "..... ..... #.##. ##..# #...# #...# #...#",
        'o' to "..... ..... .###. #...# #...# #...# .###.",
        'p' to "..... ..... ####. #...# ####. #.... #....",
        'q' to "..... ..... .##.# #..## .#### ....# ....#",
        'r' to "..... ..... #.##. ##..# #.... #.... #....",
        's' to "..... ..... .###. #.... .###. ....# ####.",
        't' to ".#... .#... ###.. .#... .#... .#..# ..##.",
        'u' to "..... ..... #...# #...# #...# #..## .##.#",
        'v' to "..... ..... #...# #...# #...# .#.#. ..#..",
        'w' to "..... ..... #...# #...# #.#.# #.#.# .#.#.",
        'x' to "..... ..... #...# .#.#. ..#.. .#.#. #...#",
        'y' to "..... ..... #...# #...# .#### ....# .###.",
        'z' to "..... ..... ##### ...#. ..#.. .#... #####",
        '.' to "..... ..... ..... ..... ..... .##.. .##..",
        ',' to "..... ..... ..... ..... .##.. ..#.. .#...",
        '!' to "..#.. ..#.. ..#.. ..#.. ..#.. ..... ..#..",
        '?' to ".###. #...# ....# ...#. ..#.. ..... ..#..",
        '-' to "..... ..... ..... ##### ..... ..... .....",
        '\'' to "..#.. ..#.. .#... ..... ..... ..... .....",
        ':' to "..... .##.. .##.. ..... .##.. .##.. .....",
    ).mapValues { it.value.split(' ') }

    private class Shape(val char: Char, val left: Int, val rows: List<String>)

    private val shapes: List<Shape> = glyphs.map { (char, rows) ->
        val cols = (0 until 5).filter { x -> rows.any { it[x] == '#' } }
        val used = rows.subList(rows.indexOfFirst { '#' in it }, rows.indexOfLast { '#' in it } + 1)
        Shape(char, cols.first(), used.map { it.substring(cols.first(), cols.last() + 1) })
    }

    fun recognize(bitmap: Bitmap): String {
        val w = bitmap.width
        val h = bitmap.height
        if (w == 0 || h == 0) return ""
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val lum = IntArray(pixels.size) { i ->
            val p = pixels[i]
            val a = (p ushr 24) and 0xFF
            val l = (((p shr 16) and 0xFF) * 299 + ((p shr 8) and 0xFF) * 587 + (p and 0xFF) * 114) / 1000
            (l * a + 255 * (255 - a)) / 255
        }
        val min = lum.min()
        val max = lum.max()
        if (max - min < 64) return ""
        val mid = (min + max) / 2
        val darkCount = lum.count { it < mid }
        val darkInk = darkCount * 2 <= lum.size
        val ink = BooleanArray(lum.size) { if (darkInk) lum[it] < mid else lum[it] >= mid }

        val scale = dotSize(ink, w, h)
        if (scale == 0) return ""

        // Text lines: bands of rows holding ink; a gap of one dot (the dot of i, j) stays inside.
        val rowInk = BooleanArray(h) { y -> (0 until w).any { ink[y * w + it] } }
        val bands = mutableListOf<IntArray>()
        var y = 0
        while (y < h) {
            if (!rowInk[y]) { y++; continue }
            var end = y
            while (end + 1 < h && rowInk[end + 1]) end++
            val last = bands.lastOrNull()
            if (last != null && y - last[1] - 1 <= scale) last[1] = end else bands.add(intArrayOf(y, end))
            y = end + 1
        }
        return bands.map { readLine(ink, w, it[0], it[1], scale) }
            .filter { it.isNotBlank() }
            .joinToString("\n")
    }

    // The dot size is the greatest common divisor of all ink runs, across and down.
    private fun dotSize(ink: BooleanArray, w: Int, h: Int): Int {
        var g = 0
        fun add(run: Int) { if (run > 0) g = gcd(g, run) }
        for (y in 0 until h) {
            var run = 0
            for (x in 0 until w) if (ink[y * w + x]) run++ else { add(run); run = 0 }
            add(run)
        }
        for (x in 0 until w) {
            var run = 0
            for (y in 0 until h) if (ink[y * w + x]) run++ else { add(run); run = 0 }
            add(run)
        }
        return g
    }

    private tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)

    private fun readLine(ink: BooleanArray, w: Int, top: Int, bottom: Int, s: Int): String {
        val colInk = BooleanArray(w) { x -> (top..bottom).any { ink[it * w + x] } }
        val text = StringBuilder()
        var prevCell = -1
        var x = 0
        while (x < w) {
            if (!colInk[x]) { x++; continue }
            var end = x
            while (end + 1 < w && colInk[end + 1]) end++
            val shape = match(ink, w, x, end, top, bottom, s)
            if (shape != null) {
                val cell = x - shape.left * s
                if (prevCell >= 0) {
                    val gapDots = (cell - prevCell) / s - 5
                    repeat(gapDots / 6) { text.append(' ') }
                }
                text.append(shape.char)
                prevCell = cell
            }
            x = end + 1
        }
        return text.toString()
    }

    private fun match(ink: BooleanArray, w: Int, x0: Int, x1: Int, top: Int, bottom: Int, s: Int): Shape? {
        var y0 = top
        while (y0 <= bottom && (x0..x1).none { ink[y0 * w + it] }) y0++
        var y1 = bottom
        while (y1 >= y0 && (x0..x1).none { ink[y1 * w + it] }) y1--
        if (y0 > y1) return null
        val cols = (x1 - x0 + 1 + s / 2) / s
        val rows = (y1 - y0 + 1 + s / 2) / s
        val dots = List(rows) { r ->
            String(CharArray(cols) { c ->
                val px = minOf(x1, x0 + c * s + s / 2)
                val py = minOf(y1, y0 + r * s + s / 2)
                if (ink[py * w + px]) '#' else '.'
            })
        }
        return shapes.filter { it.rows.size == rows && it.rows[0].length == cols }
            .minByOrNull { shape -> shape.rows.indices.sumOf { r -> shape.rows[r].indices.count { shape.rows[r][it] != dots[r][it] } } }
    }
}
