/*
 * Both entry points feed translatePicture a loader lambda. The camera preview's bitmap is wrapped
 * as it comes, while a chosen image's decoding is deferred into the lambda. A plain thread runs
 * the loader, recognises text with OcrService and, when the text is non-empty, translates it with
 * automatic languages. The main thread then shows the picture whenever loading succeeded, plus
 * either a failure or empty message with a toast, or the done status, the recognised text and the
 * translation.
 */
package com.ralterix.bc.translation.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R
import ocr.OcrService
import translate.service.TranslateService

/**
 * Photo translation: the user takes a photo or chooses a picture; its text is recognised off the
 * main thread, translated like the text tab's input, and the picture, the recognised text and the
 * translation are shown.
 */
class PhotoTranslationActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            // Takes an Activity, so no new-task flag is needed.
            activity.startActivity(Intent(activity, PhotoTranslationActivity::class.java))
        }
    }

    private lateinit var photoView: ImageView
    private lateinit var statusView: TextView
    private lateinit var sourceView: TextView
    private lateinit var resultView: TextView

    /**
     * A preview picture comes back as a Bitmap, or null when the user cancels, and then nothing
     * happens.
     */
    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) translatePicture { bitmap }
    }

    /**
     * Only the Uri arrives here; decoding waits for the background thread, inside the lambda.
     */
    private val choosePicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) translatePicture { decode(uri) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_translation)
        photoView = findViewById(R.id.iv_photo)
        statusView = findViewById(R.id.tv_photo_status)
        sourceView = findViewById(R.id.tv_photo_source)
        resultView = findViewById(R.id.tv_photo_result)
        // The preview contract takes no input, so null is passed.
        findViewById<TextView>(R.id.btn_photo_take).setOnClickListener { takePhoto.launch(null) }
        // The content picker is limited to image MIME types.
        findViewById<TextView>(R.id.btn_photo_choose).setOnClickListener { choosePicture.launch("image/*") }
    }

    /**
     * Null when the stream cannot be opened or the data does not decode as an image.
     */
    private fun decode(uri: Uri): Bitmap? =
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

    private fun translatePicture(load: () -> Bitmap?) {
        statusView.text = getString(R.string.phototrans_working)
        sourceView.text = ""
        resultView.text = ""
        Thread {
            val outcome = runCatching {
                // The !! makes a null bitmap throw, and runCatching turns that into the failure
                // message.
                val bitmap = load()!!
                val text = OcrService.recognize(bitmap).trim()
                // The bitmap is kept in the result so the main thread can show it; empty
                // recognised text skips translation.
                Triple(bitmap, text, if (text.isEmpty()) "" else TranslateService.translate(text, "auto", "auto").translates())
            }
            runOnUiThread {
                // The worker may finish after the activity is destroyed, and then its views must
                // not be updated.
                if (isDestroyed) return@runOnUiThread
                val result = outcome.getOrNull()
                val message = when {
                    // Any exception, whether loading, recognition or translation, leaves result
                    // null; a picture with no readable text gives the empty message.
                    result == null -> getString(R.string.phototrans_failed)
                    result.second.isEmpty() -> getString(R.string.phototrans_empty)
                    else -> null
                }
                // The picture is shown even when no text was found, so the user sees what was
                // read.
                result?.let { photoView.setImageBitmap(it.first) }
                if (message != null) {
                    statusView.text = message
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                } else {
                    statusView.text = getString(R.string.phototrans_done)
                    // message is null only when result is non-null, so this branch always has a
                    // result.
                    sourceView.text = result!!.second
                    resultView.text = result.third
                }
            }
        }.start()
    }
}
