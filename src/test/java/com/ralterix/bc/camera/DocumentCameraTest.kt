/*
 * Drives the document-camera flow under Robolectric: capture from the text tab's 拍照存档 entry, the
 * DisplayPicActivity screen with its crop, watermark and save buttons, the FileSaveEndActivity
 * gallery export, and the way back to the main screen. The tests build real activities and pass
 * the Intent that one screen starts on to the next. The checks therefore follow the same extras
 * the app hands along: "photo_path", "savePath", "fileNameTemp" and "TAB_INDEX". setUp clears the
 * static instances held by TextTranslationFragment and DocTranslationFragment, so a main screen
 * built in one test does not pick up fragments left from an earlier one.
 */
package com.ralterix.bc.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.ImageCapture
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.blankj.utilcode.util.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.R
import com.ralterix.bc.translation.ui.DocTranslationFragment
import com.ralterix.bc.translation.ui.TextTranslationFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Native graphics gives real pixel data. The watermark test compares pixel values and the crop
 * test reads bitmap sizes, so both depend on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentCameraTest {
    /**
     * The rule launches no activity itself. The tests build their own activities, and the rule
     * only finds Compose nodes in whatever is on screen.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric set up
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Utils.init(app) // as the launcher does
        TextTranslationFragment.setInstance(null)
        DocTranslationFragment.instance = null
    }

    /**
     * Writes a width-by-height picture and opens DisplayPicActivity on it through "photo_path".
     * The capture test checks that the camera sets this same extra.
     */
    private fun openDisplay(width: Int, height: Int): DisplayPicActivity {
        val photo = writePicture(File(app.getExternalFilesDir(null), "photo.png"), width, height)
        val intent = Intent(app, DisplayPicActivity::class.java).putExtra("photo_path", photo.path)
        return Robolectric.buildActivity(DisplayPicActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the ImageView holds a BitmapDrawable. The tests use it as the "picture has
     * loaded" signal before reading or saving.
     */
    private fun shownBitmap(activity: Activity): BitmapDrawable? =
        activity.findViewById<ImageView>(R.id.iv_photo).drawable as? BitmapDrawable

    @Test
    fun capturedPictureIsCompressedAndShown() {
        // Opened as the user does: the text tab's 拍照存档 entry, with the camera permission granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(ScanMenuActivity::class.java).setup().get()
        // The click goes to a Compose node. The Intent that the main screen started is then used
        // to build the camera activity, just as the system would.
        rule.onNodeWithText("拍照存档").performClick()
        val opened = shadowOf(main).nextStartedActivity
        val camera = Robolectric.buildActivity(CameraWenDangActivity::class.java, opened).setup().get()
        // The lens switch is tapped and the looper drained, so the capture below runs after a
        // camera change.
        camera.findViewById<View>(R.id.btn_switch_camera).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The preview does not run here: the capture goes on from the camera's saved-photo callback.
        val photo = writePicture(File(camera.getExternalFilesDir(null), "shot.png"), 400, 300)
        // The nested PhotoSaveCallback is reached by reflection. Its only constructor takes the
        // photo file, then the activity. A second constructor would make single() throw, and a
        // different argument order would fail at newInstance.
        val callback = Class.forName(CameraWenDangActivity::class.java.name + "\$PhotoSaveCallback")
            .declaredConstructors.single().apply { isAccessible = true }
            .newInstance(photo, camera) as ImageCapture.OnImageSavedCallback
        callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(photo)))
        val next = shadowOf(camera).nextStartedActivity
        assertEquals(DisplayPicActivity::class.java.name, next.component?.className)
        assertEquals(photo.path, next.getStringExtra("photo_path"))
        // The compressed copy goes to the cache directory as "compressed_" plus the photo's base
        // name with a .jpg suffix: shot.png becomes compressed_shot.jpg.
        assertTrue(File(camera.cacheDir, "compressed_shot.jpg").length() > 0)
    }

    @Test
    fun cropShowsSquareOfAtMost800() {
        // A 1200×900 source is larger than 800 on both sides. The square crop is expected capped
        // at 800×800, not 900×900.
        val display = openDisplay(1200, 900)
        display.findViewById<View>(R.id.btn_crop).performClick()
        // The crop screen is started for a result. It is built from that request, finished with
        // 完成, and its result code and data are fed back to the display screen by receiveResult.
        val forResult = shadowOf(display).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(uf.UCropActivity::class.java, forResult.intent).setup().get()
        findText(crop.window.decorView, "完成")!!.performClick()
        val result = shadowOf(crop)
        shadowOf(display).receiveResult(forResult.intent, result.resultCode, result.resultIntent)
        val shown = shownBitmap(display)!!.bitmap
        assertEquals(800, shown.width)
        assertEquals(800, shown.height)
    }

    @Test
    fun watermarkDrawsTextOntoShownPicture() {
        val display = openDisplay(400, 300)
        // The baseline pixels are taken only once a bitmap is shown; otherwise "before" would not
        // be the loaded picture.
        waitForMain { shownBitmap(display) != null }
        val before = pixels(shownBitmap(display)!!.bitmap)
        display.findViewById<View>(R.id.btn_watermark).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (findText(dialog.window!!.decorView, "默认水印") as EditText).setText("SAMPLE")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val after = pixels(shownBitmap(display)!!.bitmap)
        // Indices of every pixel the watermark changed. More than 100 must change, so a watermark
        // that draws nothing fails.
        val changed = before.indices.filter { after[it] != before[it] }
        // The text is white at alpha 150: every pixel it touches gets lighter in each channel.
        assertTrue(changed.size > 100)
        // Shifts of 16, 8 and 0 pick the red, green and blue bytes of each ARGB int. For
        // 0xFF102030, red is 0x10, green 0x20 and blue 0x30. No channel may get darker.
        assertTrue(changed.all { i -> intArrayOf(16, 8, 0).all { (after[i] shr it and 255) >= (before[i] shr it and 255) } })
    }

    /**
     * Row-major ARGB ints with stride equal to the width, so pixel (x, y) is at index y*width + x.
     */
    private fun pixels(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }

    @Test
    fun saveKeepsPictureAndOpensFileSaveEnd() {
        val display = openDisplay(400, 300)
        waitForMain { shownBitmap(display) != null }
        display.findViewById<View>(R.id.btn_save).performClick()
        val next = shadowOf(display).nextStartedActivity
        assertEquals(FileSaveEndActivity::class.java.name, next.component?.className)
        val kept = File(next.getStringExtra("savePath")!!)
        // The saved copy must be non-empty and sit in a directory named MyImages.
        assertTrue(kept.length() > 0 && kept.parentFile!!.name == "MyImages")
        assertTrue(next.getStringExtra("fileNameTemp")!!.startsWith("文档扫描"))
        // A picture that did not load leaves nothing to save: the tap opens nothing.
        val missing = Intent(app, DisplayPicActivity::class.java).putExtra("photo_path", File(app.cacheDir, "none.png").path)
        // none.png is never written, so this screen opens with no picture.
        val empty = Robolectric.buildActivity(DisplayPicActivity::class.java, missing).setup().get()
        empty.findViewById<View>(R.id.btn_save).performClick()
        assertNull(shadowOf(empty).nextStartedActivity)
    }

    @Test
    fun fileSaveEndWritesGalleryUnderTypedNameOnce() {
        val source = writePicture(File(app.cacheDir, "scan.jpg"), 200, 100)
        val intent = Intent(app, FileSaveEndActivity::class.java).putExtra("savePath", source.path)
        val screen = Robolectric.buildActivity(FileSaveEndActivity::class.java, intent).setup().get()
        val gallery = galleryEntry(screen)
        val resolver = shadowOf(screen.contentResolver)
        screen.findViewById<EditText>(R.id.et_file_name).setText("合同")
        // The same button is tapped twice before the first save finishes; the label check below
        // waits for that save.
        val button = screen.saveButton!!
        button.performClick()
        button.performClick() // dropped: a save is running
        // The label changes to 已保存 only once the save has finished. The checks below wait for it.
        waitForMain { button.text == "已保存" }
        // Exactly one MediaStore insert despite two taps, named after the typed text with .jpg
        // appended.
        assertEquals(1, resolver.insertStatements.size)
        assertEquals("合同.jpg", resolver.insertStatements[0].contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        // The gallery entry must hold the source file's bytes unchanged, with no re-encoding.
        assertArrayEquals(source.readBytes(), gallery.toByteArray())
        val toast = ShadowToast.getTextOfLatestToast()
        // The toast gives the relative path: Pictures/, then some folder, then 文档扫描 and the file
        // name. Only the start and end are fixed here.
        assertTrue(toast.startsWith("已保存至本地：Pictures/") && toast.endsWith("/文档扫描/合同.jpg"))
    }

    @Test
    fun fileSaveEndWithoutPathRefuses() {
        // Built with no "savePath" extra. Tapping save must only show the load-failure toast.
        val screen = Robolectric.buildActivity(FileSaveEndActivity::class.java).setup().get()
        screen.saveButton!!.performClick()
        assertEquals("图片加载失败，无法保存", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun scanMenuButtonReturnsToRunningMainScreen() {
        // The controller is kept, not just the activity, so the main screen can be paused, stopped
        // and later given the new Intent.
        val main = Robolectric.buildActivity(ScanMenuActivity::class.java).setup()
        val screen = Robolectric.buildActivity(FileSaveEndActivity::class.java).setup().get()
        main.pause().stop()
        screen.findViewById<View>(R.id.tv_scan_menu).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ScanMenuActivity::class.java.name, next.component?.className)
        // TAB_INDEX 1 is the document tab; the nav_doc check further down confirms the mapping.
        assertEquals(1, next.getIntExtra("TAB_INDEX", 0))
        assertTrue(screen.isFinishing)
        // A single-task main screen: the running one comes back rather than a second, blank one.
        val info = app.packageManager.getActivityInfo(next.component!!, 0)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode)
        // Delivering the Intent through newIntent on the stopped instance mimics single-task
        // relaunch. The tab must switch on that path, not only in onCreate.
        main.newIntent(next).restart().resume()
        val nav = main.get().findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(R.id.nav_doc, nav.selectedItemId)
        rule.onNodeWithContentDescription("选择文档").assertIsDisplayed()
        // Switching back to the text tab must still show 拍照存档, so both tabs stay usable after the
        // relaunch.
        nav.selectedItemId = R.id.nav_text
        rule.onNodeWithText("拍照存档").assertIsDisplayed()
    }
}
