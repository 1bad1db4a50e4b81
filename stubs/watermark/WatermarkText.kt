/*
 * Stands in for the text-watermark library's WatermarkText (not served by the registry): the text
 * of a watermark and how it is drawn: colour (RGB), alpha 0..255, rotation in degrees and text size
 * (sp on a picture shown 360 dp wide). WatermarkBuilder draws it.
 */
package watermark

class WatermarkText(val text: String) {
    var color: Int = 0x000000
        private set
    var alpha: Int = 255
        private set
    var rotation: Double = 0.0
        private set
    var size: Double = 20.0
        private set

    fun setTextColor(color: Int): WatermarkText {
        this.color = color
        return this
    }

    fun setTextAlpha(alpha: Int): WatermarkText {
        this.alpha = alpha
        return this
    }

    fun setRotation(rotation: Double): WatermarkText {
        this.rotation = rotation
        return this
    }

    fun setTextSize(size: Double): WatermarkText {
        this.size = size
        return this
    }
}
