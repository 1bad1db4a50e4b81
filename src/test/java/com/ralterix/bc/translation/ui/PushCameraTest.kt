/*
 * Checks pushCamera: it starts CameraWenDangActivity from a host activity and later hands
 * recognised text to its callback. The test never builds the camera screen. It opens
 * DisplayPicActivity on a picture drawn with "SCAN" and waits until the callback receives that
 * text.
 */
package com.ralterix.bc.translation.ui

import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.ralterix.bc.camera.CameraWenDangActivity
import com.ralterix.bc.camera.DisplayPicActivity
import com.ralterix.bc.camera.waitForMain
import ocr.OcrText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PushCameraTest {
    @Test
    fun pictureTakenInDocumentCameraComesBackAsText() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var recognized: String? = null
        // The callback only records the text, so the wait below can tell when it arrived.
        pushCamera(host) { recognized = it }
        assertEquals(CameraWenDangActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        // The camera's capture callback opens DisplayPicActivity with the picture taken.
        val photo = File(host.cacheDir, "taken.png")
        photo.outputStream().use { OcrText.draw("SCAN").compress(Bitmap.CompressFormat.PNG, 100, it) }
        // DisplayPicActivity is built from a new Intent, not from one the camera started. The text
        // must still reach the callback registered by pushCamera.
        Robolectric.buildActivity(DisplayPicActivity::class.java, Intent().putExtra("photo_path", photo.path)).setup()
        waitForMain { recognized != null }
        assertEquals("SCAN", recognized)
    }
}
