/*
 * Holds one zoom factor that applyZoom() clamps and applies to the image view's scale and to a
 * percent label. The factor starts at 2, so the screen opens at 200% before any picture is chosen.
 * Picking a picture only swaps the bitmap, and the current zoom stays.
 */
package com.base.toolslibrary.activity.fangda

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R

/** Shows a chosen picture enlarged; the buttons zoom it in and out between 100% and 500%. */
class FangDaImgActivity : AppCompatActivity() {
    private lateinit var image: ImageView
    private lateinit var zoomText: TextView
    private var zoom = 2f

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The stream is closed after decoding; a null stream or a file that is not a picture
            // leaves bitmap null.
            val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap == null) {
                Toast.makeText(this, "无法打开该图片", Toast.LENGTH_SHORT).show()
            } else {
                image.setImageBitmap(bitmap)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fang_da_img)
        image = findViewById(R.id.iv_image)
        zoomText = findViewById(R.id.tv_zoom)
        findViewById<Button>(R.id.btn_pick_image).setOnClickListener { pickImage.launch("image/*") }
        findViewById<Button>(R.id.btn_zoom_in).setOnClickListener { applyZoom(zoom + 0.5f) }
        findViewById<Button>(R.id.btn_zoom_out).setOnClickListener { applyZoom(zoom - 0.5f) }
        applyZoom(zoom)
    }

    private fun applyZoom(value: Float) {
        // Clamped to the range 1 to 5 and moved in steps of 0.5, so the buttons go 100%, 150% up
        // to 500% and stop at either end.
        zoom = value.coerceIn(1f, 5f)
        image.scaleX = zoom
        image.scaleY = zoom
        // With 0.5 steps the product is always whole, so toInt loses nothing, e.g. 2.5 gives
        // "250%".
        zoomText.text = "${(zoom * 100).toInt()}%"
    }
}
