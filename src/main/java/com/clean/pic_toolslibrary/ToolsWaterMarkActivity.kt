/*
 * Keeps the last decoded picture in picture, apart from whatever the image view currently shows.
 * addWatermark() checks that both a picture and text exist, puts the unmarked picture back in the
 * view and lets the watermark builder draw over the view's content. It then reads the view's
 * bitmap back and saves that bitmap to the gallery, so what gets saved is whatever the builder set
 * on the view.
 */
package com.clean.pic_toolslibrary

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.cln.setting.utils.file.ImageSaver
import com.ralterix.bc.translation.R
import watermark.WatermarkBuilder
import watermark.WatermarkText

/** Picks a picture, draws the typed text over it as a tiled watermark and saves the result. */
class ToolsWaterMarkActivity : AppCompatActivity() {
    private lateinit var image: ImageView
    private lateinit var text: EditText
    private lateinit var result: TextView
    /**
     * Holds the unmarked picture; it is null until a pick decodes and goes back to null when a
     * later pick fails.
     */
    private var picture: Bitmap? = null

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            picture = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (picture == null) Toast.makeText(this, "无法打开该图片", Toast.LENGTH_SHORT).show()
            // Also runs with a null picture, clearing the view so a failed pick leaves no old
            // picture on screen.
            image.setImageBitmap(picture)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools_water_mark)
        image = findViewById(R.id.iv_image)
        text = findViewById(R.id.et_watermark_text)
        result = findViewById(R.id.tv_result)
        findViewById<Button>(R.id.btn_pick_image).setOnClickListener { pickImage.launch("image/*") }
        findViewById<Button>(R.id.btn_add_watermark).setOnClickListener { addWatermark() }
    }

    private fun addWatermark() {
        val source = picture
        val watermarkText = text.text.toString()
        if (source == null) {
            Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show()
            return
        }
        if (watermarkText.isBlank()) {
            Toast.makeText(this, "请输入水印文字", Toast.LENGTH_SHORT).show()
            return
        }
        // Always watermark the picked picture, not an earlier watermarked one.
        image.setImageBitmap(source)
        // Colour, alpha, angle and size are fixed here; the user chooses only the text.
        val config = WatermarkText(watermarkText)
            .setTextColor(0xFF0000)
            .setTextAlpha(200)
            .setRotation(-30.0)
            .setTextSize(24.0)
        // Built from the view, so the unmarked picture restored just above is the one that gets
        // marked.
        WatermarkBuilder.create(this, image)
            .setTileMode(true)
            .loadWatermarkText(config)
            .getWatermark()
            .setToImageView(image)
        // Expects the builder to leave a BitmapDrawable in the view; that bitmap, with the
        // watermark, is what gets saved.
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // Saves on the main thread; the returned path is shown to the user as it is.
        val savePath = ImageSaver.saveImageToGallery(this, "水印", bitmap)
        result.text = "已保存到：$savePath"
    }
}
