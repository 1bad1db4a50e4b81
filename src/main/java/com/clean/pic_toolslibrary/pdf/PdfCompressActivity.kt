/*
 * compress() shows a working message, runs writeSmaller() on the IO dispatcher and then shows the
 * message it returns. writeSmaller() reads the whole file into memory first, because at the end it
 * compares the saved size with the original byte count. It changes the loaded document page by
 * page, saves to a new file and keeps that file only if it came out smaller. Any exception gives
 * the same failure message.
 */
package com.clean.pic_toolslibrary.pdf

import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralterix.bc.translation.R
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.common.PDStream
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

/**
 * Picks a PDF and writes a smaller copy: pictures re-encoded as JPEG at quality 50 where that is
 * smaller, uncompressed page contents deflated; saving keeps only the objects still in use.
 */
class PdfCompressActivity : AppCompatActivity() {
    private lateinit var result: TextView

    private val pickPdf = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) compress(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_compress)
        PDFBoxResourceLoader.init(applicationContext)
        result = findViewById(R.id.tv_result)
        findViewById<Button>(R.id.btn_pick_pdf).setOnClickListener {
            pickPdf.launch(arrayOf("application/pdf"))
        }
    }

    private fun compress(uri: Uri) {
        result.text = getString(R.string.pdftools_working)
        lifecycleScope.launch {
            result.text = withContext(Dispatchers.IO) { writeSmaller(uri) }
        }
    }

    private fun writeSmaller(uri: Uri): String = try {
        // Kept as bytes so that bytes.size gives the original size for the comparison below.
        val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        PDDocument.load(bytes).use { doc ->
            for (page in doc.pages) {
                val resources = page.resources
                // Handles only image XObjects listed directly in the page's resources; the as?
                // cast skips forms and other objects.
                if (resources != null) for (name in resources.xObjectNames) {
                    val image = resources.getXObject(name) as? PDImageXObject ?: continue
                    // Re-encodes the decoded picture as a JPEG at quality 0.5.
                    val jpeg = JPEGFactory.createFromImage(doc, image.image, 0.5f)
                    // The JPEG replaces the original only when its stream is shorter: a 200KB
                    // image that comes out at 80KB is swapped, and one that grows stays as it was.
                    if (jpeg.stream.length < image.stream.length) resources.put(name, jpeg)
                }
                // Collected into a list first, so all of the page's streams are read before
                // setContents replaces them.
                val contents = page.contentStreams.asSequence().toList()
                page.setContents(contents.map {
                    // A stream with no filter is stored raw, and copying it into a new
                    // Flate-encoded PDStream compresses it; streams that already have a filter are
                    // reused unchanged.
                    if (it.filters.isNullOrEmpty()) PDStream(doc, it.createInputStream(), COSName.FLATE_DECODE) else it
                })
            }
            val dir = File(getExternalFilesDir(null), "PdfCompress")
            dir.mkdirs()
            val file = File(dir, "compressed_${System.currentTimeMillis()}.pdf")
            doc.save(file)
            // An output that is not smaller than the original is deleted, and the user is told the
            // file cannot be shrunk.
            if (file.length() < bytes.size) {
                "压缩完成：原大小${kb(bytes.size.toLong())}，压缩后${kb(file.length())}，保存在：${file.absolutePath}"
            } else {
                file.delete()
                "该PDF已无法再压缩（${kb(bytes.size.toLong())}）"
            }
        }
    } catch (e: Exception) {
        "无法读取该PDF文件"
    }

    /**
     * Divides by 1024 and keeps one decimal, so 153600 bytes gives "150.0KB".
     */
    private fun kb(size: Long) = String.format(Locale.US, "%.1fKB", size / 1024.0)
}
