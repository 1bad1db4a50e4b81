/*
 * Stands in for the text-watermark library's WatermarkText (not served by the registry): the text
 * of a watermark and how it is drawn. o = colour (RGB), n = alpha 0..255, m = rotation in degrees,
 * p = text size (sp on a picture shown 360 dp wide). bf.b_2 draws it.
 */
package cf

class c_2(val text: String) {
    var color: Int = 0x000000
        private set
    var alpha: Int = 255
        private set
    var rotation: Double = 0.0
        private set
    var size: Double = 20.0
        private set

    fun o(color: Int): c_2 {
        this.color = color
        return this
    }

    fun n(alpha: Int): c_2 {
        this.alpha = alpha
        return this
    }

    fun m(rotation: Double): c_2 {
        this.rotation = rotation
        return this
    }

    fun p(size: Double): c_2 {
        this.size = size
        return this
    }
}
