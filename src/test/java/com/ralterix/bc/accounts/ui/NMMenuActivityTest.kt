/*
 * Robolectric tests of the image tools started from NMMenuActivity's buttons. Each test clicks a
 * button, builds NewCameraMagnifygActivity from the started Intent, and answers its camera or
 * gallery request through the shadow's receiveResult. pick writes a PNG to the cache directory and
 * returns it as a file Uri. edited checks that the tool finished and handed a photo_path to
 * DisplayPicActivity, then decodes that file. Two 40 by 20 pictures with known colour layouts let
 * crop, rotation and scaling be checked by sampling single pixels.
 */
package com.ralterix.bc.accounts.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.clean.scanlibrary.camera.NewCameraMagnifygActivity
import com.ralterix.bc.camera.DisplayPicActivity
import ocr.OcrText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import scan.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NMMenuActivityTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh menu.
     */
    private val menu = Robolectric.buildActivity(NMMenuActivity::class.java).setup().get()

    /** Clicks a menu button and opens the tool screen it started. */
    private fun openTool(buttonId: Int): NewCameraMagnifygActivity {
        menu.findViewById<View>(buttonId).performClick()
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(NewCameraMagnifygActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(NewCameraMagnifygActivity::class.java, intent).setup().get()
    }

    /** Answers the tool's gallery request with a picture file, as the device's picker would. */
    private fun pick(tool: Activity, picture: Bitmap) {
        // The tool must already have asked for content through a request for a result.
        val asked = shadowOf(tool).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        val file = File(tool.cacheDir, "picked.png")
        // PNG is lossless; the quality of 100 does not affect it.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result carries the picture as a file Uri in its data.
        shadowOf(tool).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Lets the tool finish handling the result before the test reads what it started.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The picture handed on to the editing screen. */
    private fun edited(tool: Activity): Bitmap {
        val intent = shadowOf(tool).nextStartedActivity
        assertEquals(DisplayPicActivity::class.java.name, intent.component!!.className)
        // The tool must close itself after handing the picture on.
        assertTrue(tool.isFinishing)
        // The !! fails the test if photo_path is missing.
        val bytes = File(intent.getStringExtra("photo_path")!!).readBytes()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    // Left half red, right half blue (40 x 20); or red edges around a blue middle.
    private fun halves(): Bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply {
        // Columns 0 to 19 are red and 20 to 39 are blue.
        for (x in 0 until 40) for (y in 0 until 20) setPixel(x, y, if (x < 20) Color.RED else Color.BLUE)
    }

    private fun framed(): Bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply {
        // Columns 10 to 29 are blue and the rest are red.
        for (x in 0 until 40) for (y in 0 until 20) setPixel(x, y, if (x in 10 until 30) Color.BLUE else Color.RED)
    }

    /**
     * The thresholds allow for small colour shifts from encoding or scaling.
     */
    private fun isRed(c: Int) = Color.red(c) > 200 && Color.blue(c) < 60
    private fun isBlue(c: Int) = Color.blue(c) > 200 && Color.red(c) < 60

    @Test
    fun settingsButtonOpensSettings() {
        menu.findViewById<View>(R.id.btn_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun cameraTakesPhotoAndOpensEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val tool = openTool(R.id.btn_camera)
        val asked = shadowOf(tool).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.action)
        // The photo is returned as a Bitmap in the "data" extra.
        shadowOf(tool).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("data", halves()))
        val photo = edited(tool)
        assertEquals(40, photo.width)
        // Pixel (5,10) lies in the red half and (35,10) in the blue half.
        assertTrue(isRed(photo.getPixel(5, 10)) && isBlue(photo.getPixel(35, 10)))
    }

    @Test
    fun galleryHandsPickedPictureToEditor() {
        val tool = openTool(R.id.btn_gallery)
        pick(tool, halves())
        val photo = edited(tool)
        assertEquals(40 to 20, photo.width to photo.height)
        assertTrue(isRed(photo.getPixel(5, 10)) && isBlue(photo.getPixel(35, 10)))
    }

    @Test
    fun cropKeepsCentreSquare() {
        val tool = openTool(R.id.btn_crop)
        pick(tool, framed())
        val photo = edited(tool)
        // The square side is 20, the smaller dimension, taken from x 10 to 29, which is all blue
        // in framed. Samples at x 2 and 17 map to source x 12 and 27.
        assertEquals(20 to 20, photo.width to photo.height)
        assertTrue(isBlue(photo.getPixel(2, 2)) && isBlue(photo.getPixel(17, 17)))
    }

    @Test
    fun rotateTurnsPictureClockwise() {
        val tool = openTool(R.id.btn_rotate)
        pick(tool, halves())
        val photo = edited(tool)
        // A quarter turn swaps 40 by 20 to 20 by 40.
        assertEquals(20 to 40, photo.width to photo.height)
        // The left (red) half ends up on top.
        assertTrue(isRed(photo.getPixel(10, 5)) && isBlue(photo.getPixel(10, 35)))
    }

    @Test
    fun magnifierZoomsPickedPicture() {
        val tool = openTool(R.id.btn_magnify)
        pick(tool, halves())
        val picture = tool.findViewById<View>(R.id.iv_scan_picture)
        // The picked picture starts at a scale of 2.
        assertEquals(2f, picture.scaleX)
        tool.findViewById<View>(R.id.btn_zoom_in).performClick()
        // One zoom-in adds 0.5.
        assertEquals(2.5f, picture.scaleX)
        // Six presses go past the floor; the scale ends at 1.0, so zoom-out stops there.
        repeat(6) { tool.findViewById<View>(R.id.btn_zoom_out).performClick() }
        assertEquals(1f, picture.scaleY)
        // The zoom label shows one decimal place.
        assertEquals("1.0x", tool.findViewById<TextView>(R.id.tv_zoom).text.toString())
        // Nothing was started after the picker: the picture stays on this screen.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(tool).nextStartedActivity.action)
    }

    @Test
    fun textExtractionShowsRecognisedText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Starts the tool directly through start with the arguments shown, not through a menu
        // button.
        NewCameraMagnifygActivity.start(menu, 5, true)
        val tool = Robolectric.buildActivity(NewCameraMagnifygActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val asked = shadowOf(tool).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.action)
        // Returns the Bitmap made by OcrText.draw("Scan 42"). The recognised text must match it
        // exactly.
        shadowOf(tool).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("data", OcrText.draw("Scan 42")))
        assertEquals("Scan 42", tool.findViewById<TextView>(R.id.tv_scan_text).text.toString())
    }

    @Test
    fun cancelledPickClosesToolWithoutEditor() {
        val tool = openTool(R.id.btn_crop)
        val asked = shadowOf(tool).nextStartedActivityForResult
        // A cancel carries no data Intent.
        shadowOf(tool).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        // A cancelled pick closes the tool without opening the editor.
        assertTrue(tool.isFinishing)
        // Nothing but the picker was started.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(tool).nextStartedActivity.action)
    }
}
