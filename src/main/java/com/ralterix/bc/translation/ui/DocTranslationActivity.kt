/*
 * Documents chosen in the picker reach translateDocument, which clears the views and starts a
 * plain thread. That thread reads the bytes through readText and translates the trimmed text with
 * "auto" as both languages. The outcome, a value or an exception, goes back to the main thread.
 * There a size refusal, any other failure and an empty document each get their own status and
 * toast; otherwise the name, source and translation fill the views. The picker opens by itself on
 * first creation, and the pick button opens it again.
 */
package com.ralterix.bc.translation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import translate.service.TranslateService
import java.io.ByteArrayOutputStream

/**
 * Document translation: the user picks a plain text or PDF document (at most 10MB) with the system
 * picker; its text is read off the main thread, translated like the text tab's input, and the
 * source and the translation are shown.
 */
class DocTranslationActivity : AppCompatActivity() {

    companion object {
        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes; readText refuses a document only once more than
         * this has been read.
         */
        const val MAX_DOCUMENT_BYTES = 10L * 1024 * 1024
        /**
         * MIME filters for the picker: any text subtype, or PDF.
         */
        private val DOCUMENT_TYPES = arrayOf("text/*", "application/pdf")

        @JvmStatic
        fun start(ctx: Context) {
            val intent = Intent(ctx, DocTranslationActivity::class.java)
            // Starting an activity from a context that is not an Activity requires a new task.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    /**
     * Marks a size refusal, so the result handler can tell it apart from read, parse or
     * translation failures.
     */
    private class DocumentTooLarge : Exception()

    private lateinit var statusView: TextView
    private lateinit var sourceView: TextView
    private lateinit var resultView: TextView

    /**
     * Registered as a field initializer, so registration happens before the activity starts. A
     * cancelled pick gives null and changes nothing.
     */
    private val pickDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) translateDocument(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doc_translation)
        statusView = findViewById(R.id.tv_doc_status)
        sourceView = findViewById(R.id.tv_doc_source)
        resultView = findViewById(R.id.tv_doc_result)
        // Lets the user open the picker again after the automatic first launch.
        findViewById<TextView>(R.id.btn_doc_pick).setOnClickListener { pickDocument.launch(DOCUMENT_TYPES) }
        // Opened from the document tab's upload area or button: go straight to the picker.
        if (savedInstanceState == null) pickDocument.launch(DOCUMENT_TYPES)
    }

    /**
     * Sets the status and clears the old source and result before the background work begins, so
     * stale text never sits beside the new name.
     */
    private fun translateDocument(uri: Uri) {
        val name = displayName(uri)
        // The display name is looked up on the main thread, before the worker starts.
        statusView.text = getString(R.string.doctrans_reading, name)
        sourceView.text = ""
        resultView.text = ""
        // Reading, PDF parsing and translation all run on this thread; the views are touched only
        // inside runOnUiThread.
        Thread {
            // runCatching turns every failure into a result: DocumentTooLarge, a null stream from
            // the !! in readText, I/O, PDF parsing or translation.
            val outcome = runCatching {
                // Trimmed text that is empty skips the translation call and later gives the
                // empty-document message.
                val text = readText(uri).trim()
                text to (if (text.isEmpty()) "" else TranslateService.translate(text, "auto", "auto").translates())
            }
            runOnUiThread {
                // The thread can finish after the activity is gone, and then its views must not be
                // updated.
                if (isDestroyed) return@runOnUiThread
                val error = outcome.exceptionOrNull()
                // On failure a pair of empty strings keeps the destructuring valid; the error
                // branches decide the message.
                val (text, translation) = outcome.getOrNull() ?: ("" to "")
                // The order sets priority: a size refusal first, then any other error, and an
                // empty text only when nothing failed.
                val message = when {
                    error is DocumentTooLarge -> getString(R.string.doctrans_too_large)
                    error != null -> getString(R.string.doctrans_failed)
                    text.isEmpty() -> getString(R.string.doctrans_empty)
                    else -> null
                }
                if (message != null) {
                    statusView.text = message
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                } else {
                    statusView.text = name
                    sourceView.text = text
                    resultView.text = translation
                }
            }
        }.start()
    }

    /**
     * Prefers the provider's DISPLAY_NAME column. It falls back to the last path segment, then the
     * whole Uri string, when the query gives no cursor, no row or a null name.
     */
    private fun displayName(uri: Uri): String {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0)
        }
        return uri.lastPathSegment ?: uri.toString()
    }

    /** Reads at most 10MB; a longer document is refused. PDF documents give their page text. */
    private fun readText(uri: Uri): String {
        // Copies the whole stream into memory in 64 KiB chunks; the limit is checked after each
        // chunk is written.
        val bytes = contentResolver.openInputStream(uri)!!.use { input ->
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                out.write(buffer, 0, n)
                // A document of exactly 10,485,760 bytes passes. One more byte throws as soon as
                // the chunk holding it is written, so at most one chunk beyond the limit is held.
                if (out.size() > MAX_DOCUMENT_BYTES) throw DocumentTooLarge()
            }
            out.toByteArray()
        }
        // A document is PDF only if its first five bytes are "%PDF-". A shorter file compares
        // fewer bytes and never matches, so an empty file is decoded as text and ends up with the
        // empty message.
        if (!bytes.copyOfRange(0, minOf(5, bytes.size)).contentEquals("%PDF-".toByteArray())) {
            // The text is decoded as UTF-8 and a leading byte-order mark is dropped, so it is not
            // sent on to translation.
            return String(bytes, Charsets.UTF_8).removePrefix("\uFEFF")
        }
        // PDFBox on Android must have its resource loader initialised before a document is loaded;
        // here that happens on every PDF read.
        PDFBoxResourceLoader.init(applicationContext)
        // use closes the parsed document once the stripper has gathered its text.
        return PDDocument.load(bytes).use { PDFTextStripper().getText(it) }
    }
}
