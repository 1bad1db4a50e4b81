package com.base.toolslibrary.activity.fangda

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.R
import com.ralterix.bc.translation.ui.UtilityToolsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FangDaImgActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bannerOpensEnlargedPictureThatZoomsInAndOut() {
        UtilityToolsFragment.setInstance(null)
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        val scenario = ActivityScenario.launch<ScanMenuActivity>(Intent(app, ScanMenuActivity::class.java).putExtra("TAB_INDEX", 2))
        compose.onNodeWithText("点击使用").performClick()
        var started: Intent? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        assertEquals(FangDaImgActivity::class.java.name, started!!.component!!.className)
        val a = Robolectric.buildActivity(FangDaImgActivity::class.java, started).setup().get()
        val image = a.findViewById<ImageView>(R.id.iv_image)

        fun pick(file: File) {
            a.findViewById<android.view.View>(R.id.btn_pick_image).performClick()
            val request = shadowOf(a).nextStartedActivityForResult
            shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        fun tap(id: Int, times: Int) = repeat(times) { a.findViewById<android.view.View>(id).performClick() }
        fun zoom() = a.findViewById<TextView>(R.id.tv_zoom).text.toString() to image.scaleX

        File(a.cacheDir, "note.txt").also { it.writeText("not a picture"); pick(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("无法打开该图片", ShadowToast.getTextOfLatestToast())
        assertNull(image.drawable)

        val picture = File(a.cacheDir, "page.png").apply {
            val bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        pick(picture)
        val shown = (image.drawable as BitmapDrawable).bitmap
        assertEquals(30 to 20, shown.width to shown.height)
        assertEquals("200%" to 2f, zoom())
        tap(R.id.btn_zoom_in, 2)
        assertEquals("300%" to 3f, zoom())
        tap(R.id.btn_zoom_in, 5)
        assertEquals("500%" to 5f, zoom())
        tap(R.id.btn_zoom_out, 9)
        assertEquals("100%" to 1f, zoom())
    }
}
