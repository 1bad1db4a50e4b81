/*
 * convert() shows a working message, runs writePages() on the IO dispatcher and then shows the
 * message it returns. writePages() loads the PDF, makes a new folder for this run named by the
 * current time and renders each page in turn to a numbered PNG file. An IOException while loading
 * or writing gives one failure message, and pages already written stay on disk.
 */
package com.clean.pic_toolslibrary.pdf

import android.graphics.Bitmap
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
import com.tom_roush.pdfbox.rendering.PDFRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Picks a PDF and writes one PNG picture per page, rendered by pdfbox-android. */
class PdfToImageActivity : AppCompatActivity() {
    private lateinit var result: TextView

    private val pickPdf = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) convert(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_to_image)
        PDFBoxResourceLoader.init(applicationContext)
        result = findViewById(R.id.tv_result)
        findViewById<Button>(R.id.btn_pick_pdf).setOnClickListener {
            pickPdf.launch(arrayOf("application/pdf"))
        }
    }

    private fun convert(uri: Uri) {
        result.text = getString(R.string.pdftools_working)
        lifecycleScope.launch {
            result.text = withContext(Dispatchers.IO) { writePages(uri) }
        }
    }

    private fun writePages(uri: Uri): String = try {
        val document = contentResolver.openInputStream(uri)!!.use { PDDocument.load(it) }
        document.use { doc ->
            val dir = File(getExternalFilesDir(null), "PdfToImage/" + System.currentTimeMillis())
            // A fresh folder for each run keeps the pages of different PDFs apart.
            dir.mkdirs()
            // One renderer serves every page of this document.
            val renderer = PDFRenderer(doc)
            for (i in 0 until doc.numberOfPages) {
                // Scale 2 renders at twice the page size in points, about 144 dpi, so an A4 page
                // of 595×842 points gives a 1190×1684 bitmap.
                val bitmap = renderer.renderImage(i, 2f)
                // Files are numbered from 1 to match page numbers, so page index 0 is written as
                // page_1.png.
                FileOutputStream(File(dir, "page_${i + 1}.png")).use {
                    // PNG is lossless, and the quality value is ignored for it.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
            "已转换${doc.numberOfPages}页，图片保存在：${dir.absolutePath}"
        }
    } catch (e: IOException) {
        "无法读取该PDF文件"
    }
}
