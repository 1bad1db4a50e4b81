/*
 * Several pictures are picked in one go. convert() shows a working message, runs writePdf() on the
 * IO dispatcher and then shows the message it returns. writePdf() builds the document in memory,
 * one page per picture in the order picked. It saves only after every picture has decoded, so one
 * unreadable file stops the job and nothing is written. PDFBoxResourceLoader.init in onCreate
 * comes before any pdfbox use.
 */
package com.clean.pic_toolslibrary.pdf

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralterix.bc.translation.R
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Picks pictures and writes one PDF with a page per picture, each page the picture's size. */
class ImageToPdfActivity : AppCompatActivity() {
    private lateinit var result: TextView

    /**
     * GetMultipleContents returns an empty list when the user cancels, and that case is ignored.
     */
    private val pickImages = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) convert(uris)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_to_pdf)
        PDFBoxResourceLoader.init(applicationContext)
        result = findViewById(R.id.tv_result)
        findViewById<Button>(R.id.btn_pick_images).setOnClickListener {
            pickImages.launch("image/*")
        }
    }

    private fun convert(uris: List<Uri>) {
        result.text = getString(R.string.pdftools_working)
        lifecycleScope.launch {
            result.text = withContext(Dispatchers.IO) { writePdf(uris) }
        }
    }

    private fun writePdf(uris: List<Uri>): String {
        // use closes the document on both return paths, including the early return from inside the
        // loop.
        PDDocument().use { doc ->
            uris.forEachIndexed { index, uri ->
                val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    ?: return "第${index + 1}个文件不是图片，未生成PDF"
                // Each pixel counts as one PDF point (1/72 inch), so a 1200×1600 picture gives a
                // page of about 16.7×22.2 inches.
                val page = PDPage(PDRectangle(bitmap.width.toFloat(), bitmap.height.toFloat()))
                doc.addPage(page)
                // Each picture is stored as a JPEG at quality 0.9.
                val image = JPEGFactory.createFromImage(doc, bitmap, 0.9f)
                // Drawn at the origin at its own size, so it fills the page exactly; the content
                // stream must be closed before saving, and use does that.
                PDPageContentStream(doc, page).use { it.drawImage(image, 0f, 0f) }
            }
            val dir = File(getExternalFilesDir(null), "ImageToPdf")
            dir.mkdirs()
            val file = File(dir, "images_${System.currentTimeMillis()}.pdf")
            doc.save(file)
            // uris.size is the page count, because reaching this line means every picture made a
            // page.
            return "已将${uris.size}张图片生成PDF，保存在：${file.absolutePath}"
        }
    }
}
