/*
 * Checks the archive round trip: the camera screen's thumbnail opens the newest picture in the
 * app's MyImages folder, and PicLookDetailActivity can copy it to the gallery and delete it. The
 * Intent the camera starts, with its "imgPath" extra, is used to build the detail screen. The same
 * file is then saved through the content resolver and removed from disk.
 */
package com.ralterix.bc.filesmanager

import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.blankj.utilcode.util.Utils
import com.ralterix.bc.camera.CameraWenDangActivity
import com.ralterix.bc.camera.galleryEntry
import com.ralterix.bc.camera.waitForMain
import com.ralterix.bc.camera.writePicture
import com.ralterix.bc.translation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PicLookDetailActivityTest {
    @Test
    fun thumbnailOpensLatestArchivedPictureWhichSavesAndDeletes() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app) // as the launcher does
        // The archive sits under external storage, so storage is marked mounted before the folder
        // is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val archive = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyImages")
        // old.jpg is backdated to 1,000,000 ms after the epoch. archive.jpg, written right after
        // at the current time, is then the newer file and the one the thumbnail must open.
        writePicture(File(archive, "old.jpg"), 60, 40).setLastModified(1_000_000L)
        val latest = writePicture(File(archive, "archive.jpg"), 200, 100)
        val camera = Robolectric.buildActivity(CameraWenDangActivity::class.java).setup().get()
        camera.findViewById<View>(R.id.btn_thumbnail).performClick()
        val open = shadowOf(camera).nextStartedActivity
        assertEquals(latest.path, open.getStringExtra("imgPath"))

        val detail = Robolectric.buildActivity(PicLookDetailActivity::class.java, open).setup().get()
        val gallery = galleryEntry(detail)
        val resolver = shadowOf(detail.contentResolver)
        detail.findViewById<View>(R.id.ll_save).performClick()
        // Saving finishes asynchronously. The check waits until both the gallery entry has data
        // and the success toast is shown.
        waitForMain { gallery.size() > 0 && ShadowToast.getTextOfLatestToast()?.startsWith("已保存至本地") == true }
        // single() fails on zero or several inserts. The gallery copy keeps the archive file's own
        // name.
        assertEquals("archive.jpg", resolver.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))

        detail.findViewById<View>(R.id.ll_delete).performClick()
        assertFalse(latest.exists())
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }
}
