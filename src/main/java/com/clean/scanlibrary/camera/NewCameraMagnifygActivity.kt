/*
 * One screen serves several scan tools, chosen by an integer mode and a camera flag that the
 * start() helpers pass as extras. onCreate reads both, sets the title and which panels show, and
 * on a first creation asks for a picture: from the camera, requesting the permission if needed, or
 * from the gallery. Each launcher hands a decoded bitmap to onPicture(). That either keeps it on
 * this screen or saves it through ScanUtils and opens DisplayPicActivity with the file path,
 * closing this screen. Cancelling, or failing to get a picture, closes the screen.
 */
package com.clean.scanlibrary.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.clean.scanlibrary.utils.ScanUtils
import com.ralterix.bc.camera.DisplayPicActivity

import ocr.OcrService

import scan.R

/**
 * The scan tools' one screen. The mode decides the job: 11 takes a photo, 4 picks a picture,
 * 1 crops the picked picture to its centre square, 3 turns it a quarter clockwise; those four go
 * on to DisplayPicActivity for editing and saving. 15 shows the picture with zoom controls (the
 * magnifier) and 5 shows the text recognised in it. The flag makes the picture come from the
 * camera instead of the gallery.
 */
class NewCameraMagnifygActivity : AppCompatActivity() {
    /**
     * An unlisted mode gets the camera title and goes straight to the editor like 11 and 4, but
     * its picture comes from the gallery unless the flag is set.
     */
    private var mode = MODE_CAMERA
    private var useCamera = false
    /**
     * Kept across pictures; only mode 15 shows it or changes it.
     */
    private var zoom = START_ZOOM
    private lateinit var ivPicture: ImageView
    private lateinit var tvZoom: TextView
    private lateinit var tvText: TextView

    /**
     * TakePicturePreview returns a small in-memory bitmap and no file; null means the user backed
     * out.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap == null) finish() else onPicture(bitmap)
    }

    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bitmap = uri?.let { contentResolver.openInputStream(it)?.use { stream -> BitmapFactory.decodeStream(stream) } }
        if (bitmap == null) finish() else onPicture(bitmap)
    }

    /**
     * Asked only when the permission is missing; a refusal shows a message and closes the screen.
     */
    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            takePicture.launch(null)
        } else {
            Toast.makeText(this, R.string.scan_tools_no_camera, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_camera_magnify)
        // With no extras, the screen acts as mode 11 and takes a photo.
        mode = intent.getIntExtra(EXTRA_MODE, MODE_CAMERA)
        useCamera = intent.getBooleanExtra(EXTRA_USE_CAMERA, false)

        ivPicture = findViewById(R.id.iv_scan_picture)
        tvZoom = findViewById(R.id.tv_zoom)
        tvText = findViewById(R.id.tv_scan_text)
        findViewById<TextView>(R.id.tv_scan_title).setText(titleOf(mode))
        findViewById<View>(R.id.iv_scan_back).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_zoom_in).setOnClickListener { setZoom(zoom + ZOOM_STEP) }
        findViewById<View>(R.id.btn_zoom_out).setOnClickListener { setZoom(zoom - ZOOM_STEP) }
        // The zoom buttons show only in mode 15 and the text panel only in mode 5; the other modes
        // leave this screen before anything is shown.
        findViewById<View>(R.id.ll_scan_zoom).visibility = if (mode == MODE_MAGNIFY) View.VISIBLE else View.GONE
        findViewById<View>(R.id.sv_scan_text).visibility = if (mode == MODE_TEXT) View.VISIBLE else View.GONE

        // A recreated screen already asked; its answer still arrives through the launchers above.
        if (savedInstanceState == null) askForPicture()
    }

    private fun askForPicture() {
        // The camera is used for mode 11 whatever the flag says, and for any other mode when the
        // flag is true; for example, mode 5 with the flag reads text from a photo.
        if (mode == MODE_CAMERA || useCamera) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                takePicture.launch(null)
            } else {
                requestCamera.launch(Manifest.permission.CAMERA)
            }
        } else {
            pickPicture.launch("image/*")
        }
    }

    private fun onPicture(bitmap: Bitmap) {
        when (mode) {
            MODE_MAGNIFY -> {
                ivPicture.setImageBitmap(bitmap)
                // Applies the stored zoom again, so a new picture opens at the current scale,
                // which is 200% at first.
                setZoom(zoom)
            }
            MODE_TEXT -> {
                ivPicture.setImageBitmap(bitmap)
                // Runs on the main thread; a blank result shows a placeholder message instead.
                val text = OcrService.recognize(bitmap)
                tvText.text = if (text.isBlank()) getString(R.string.scan_tools_no_text) else text
            }
            MODE_CROP -> openEditor(centreSquare(bitmap))
            MODE_ROTATE -> openEditor(rotateQuarter(bitmap))
            else -> openEditor(bitmap)
        }
    }

    private fun openEditor(bitmap: Bitmap) {
        // The bitmap is written to a file because only its path travels in the intent.
        val file = ScanUtils.savePicture(this, bitmap)
        startActivity(Intent(this, DisplayPicActivity::class.java).putExtra("photo_path", file.absolutePath))
        // Closes this screen, so going back from the editor does not land here.
        finish()
    }

    private fun setZoom(value: Float) {
        // Clamped to the range 1 to 5 and moved in steps of 0.5; for example, zooming in at 5
        // stays at 5.
        zoom = value.coerceIn(MIN_ZOOM, MAX_ZOOM)
        ivPicture.scaleX = zoom
        ivPicture.scaleY = zoom
        tvZoom.text = getString(R.string.scan_tools_zoom, zoom)
    }

    private fun centreSquare(bitmap: Bitmap): Bitmap {
        // The shorter side sets the square, which is centred on the longer side: 4000×3000 gives a
        // 3000 square starting at x 500, y 0.
        val side = minOf(bitmap.width, bitmap.height)
        return Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
    }

    private fun rotateQuarter(bitmap: Bitmap): Bitmap {
        // A 90° turn swaps width and height, so 4000×3000 becomes 3000×4000; the true flag smooths
        // the resampling.
        val matrix = Matrix().apply { postRotate(90f) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun titleOf(mode: Int): Int = when (mode) {
        MODE_CROP -> R.string.scan_tools_crop
        MODE_ROTATE -> R.string.scan_tools_rotate
        MODE_GALLERY -> R.string.scan_tools_gallery
        MODE_TEXT -> R.string.scan_tools_text
        MODE_MAGNIFY -> R.string.scan_tools_magnify
        else -> R.string.scan_tools_camera
    }

    companion object {
        const val MODE_CROP = 1
        const val MODE_ROTATE = 3
        const val MODE_GALLERY = 4
        const val MODE_TEXT = 5
        const val MODE_CAMERA = 11
        const val MODE_MAGNIFY = 15
        private const val EXTRA_MODE = "mode"
        private const val EXTRA_USE_CAMERA = "useCamera"
        private const val START_ZOOM = 2f
        private const val MIN_ZOOM = 1f
        private const val MAX_ZOOM = 5f
        private const val ZOOM_STEP = 0.5f

        /**
         * Starts the given mode without the flag, so the picture comes from the gallery except in
         * mode 11.
         */
        fun start(activity: Activity, mode: Int) {
            start(activity, mode, false)
        }

        /**
         * The only place the extras are written; both other start() overloads call this one.
         */
        fun start(activity: Activity, mode: Int, useCamera: Boolean) {
            activity.startActivity(
                Intent(activity, NewCameraMagnifygActivity::class.java)
                    .putExtra(EXTRA_MODE, mode)
                    .putExtra(EXTRA_USE_CAMERA, useCamera)
            )
        }

        /** The magnifier; with true it looks through the camera, otherwise at a picked picture. */
        fun start(activity: Activity, useCamera: Boolean) {
            start(activity, MODE_MAGNIFY, useCamera)
        }
    }
}
