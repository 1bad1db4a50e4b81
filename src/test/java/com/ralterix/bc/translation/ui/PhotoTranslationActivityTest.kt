/*
 * Tests photo translation from the text tab's 拍照翻译 icon. The camera permission is granted in
 * setUp, so the icon opens the screen directly. The test taps the choose or take button, answers
 * the for-result request with a file URI or a "data" bitmap, and polls until the status leaves
 * 正在识别文字…. It then reads the status, source and result texts: the recognised lines with their
 * translation, or the no-text message for a blank picture.
 */
package com.ralterix.bc.translation.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.R
import ocr.OcrText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoTranslationActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun freshTabs() {
        // Clears the static text-tab instance, so the icon belongs to a freshly built tab.
        TextTranslationFragment.setInstance(null)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The text tab's camera icon, with the camera permission granted, opens photo translation. */
    private fun openFromTextTab(): PhotoTranslationActivity {
        val scenario = ActivityScenario.launch<ScanMenuActivity>(Intent(app, ScanMenuActivity::class.java))
        compose.onNodeWithContentDescription("拍照翻译").performClick()
        var started: Intent? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        assertEquals(PhotoTranslationActivity::class.java.name, started!!.component!!.className)
        return Robolectric.buildActivity(PhotoTranslationActivity::class.java, started).setup().get()
    }

    /**
     * Taps the button, answers its request with RESULT_OK and the given data, then polls up to 300
     * times about 20 ms apart while recognition runs.
     */
    private fun answer(activity: Activity, button: Int, result: Intent) {
        activity.findViewById<TextView>(button).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        val status = activity.findViewById<TextView>(R.id.tv_photo_status)
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (status.text != "正在识别文字…") return
            Thread.sleep(20)
        }
    }

    private fun shown(activity: Activity) = listOf(R.id.tv_photo_status, R.id.tv_photo_source, R.id.tv_photo_result)
        .map { activity.findViewById<TextView>(it).text.toString() }

    @Test
    fun chosenPictureIsRecognisedAndTranslated() {
        val activity = openFromTextTab()
        val file = File(app.cacheDir, "sign.png")
        // A chosen picture arrives as a file URI. Its two lines must come back as two translated
        // lines, joined by a newline.
        file.outputStream().use { OcrText.draw("good morning\nthank you", scale = 3).compress(Bitmap.CompressFormat.PNG, 100, it) }
        answer(activity, R.id.btn_photo_choose, Intent().setData(Uri.fromFile(file)))
        assertEquals(listOf("识别完成", "good morning\nthank you", "早上好\n谢谢"), shown(activity))
    }

    @Test
    fun takenPhotoIsRecognisedAndTranslated() {
        val activity = openFromTextTab()
        // A taken photo arrives as a bitmap in the "data" extra instead of a URI.
        answer(activity, R.id.btn_photo_take, Intent().putExtra("data", OcrText.draw("hello world", scale = 2)))
        assertEquals(listOf("识别完成", "hello world", "你好世界"), shown(activity))
    }

    @Test
    fun pictureWithoutTextIsReported() {
        val activity = openFromTextTab()
        // A plain white 40×40 bitmap must give the no-text status and leave source and result
        // empty.
        val blank = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        answer(activity, R.id.btn_photo_take, Intent().putExtra("data", blank))
        assertEquals(listOf("图片中没有识别到文字", "", ""), shown(activity))
    }
}
