/*
 * Drives the enlarge tool from the banner on the tools tab. The banner's button starts the screen,
 * and a picked picture is shown at its own pixel size. The zoom buttons then move the label and
 * the ImageView's scaleX together in 50% steps, held between 100% and 500%.
 */
package com.base.toolslibrary.activity.fangda

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FangDaImgActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bannerOpensEnlargedPictureThatZoomsInAndOut() {
        // There is no @Before in this class, so the tools-tab fragment is reset here, before the
        // main screen is launched.
        UtilityToolsFragment.setInstance(null)
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        val scenario = ActivityScenario.launch<ScanMenuActivity>(Intent(app, ScanMenuActivity::class.java).putExtra("TAB_INDEX", 2))
        // No scroll is needed first: the banner's button is found as soon as the tab opens.
        compose.onNodeWithText("点击使用").performClick()
        var started: Intent? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        assertEquals(FangDaImgActivity::class.java.name, started!!.component!!.className)
        val a = Robolectric.buildActivity(FangDaImgActivity::class.java, started).setup().get()
        val image = a.findViewById<ImageView>(R.id.iv_image)
        fun pick(file: File) {
            a.findViewById<View>(R.id.btn_pick_image).performClick()
            val data = Intent().setData(Uri.fromFile(file))
            // This answers the picker Intent the button started, as if the user had chosen the
            // file, by putting its Uri in the result data.
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        }
        fun tap(id: Int, times: Int) = repeat(times) { a.findViewById<View>(id).performClick() }
        fun zoom() = a.findViewById<TextView>(R.id.tv_zoom).text.toString() to image.scaleX

        pick(File(a.cacheDir, "page.png").apply {
            outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        assertEquals(30 to 20, (image.drawable as BitmapDrawable).bitmap.run { width to height })
        // A newly picked picture starts at 200%.
        assertEquals("200%" to 2f, zoom())
        tap(R.id.btn_zoom_in, 2)
        // Two taps on zoom-in add 50% each: 200 + 2*50 = 300%.
        assertEquals("300%" to 3f, zoom())
        tap(R.id.btn_zoom_in, 9)
        // Nine more taps would reach 750%, but the zoom stops at 500%.
        assertEquals("500%" to 5f, zoom())
        tap(R.id.btn_zoom_out, 9)
        // Zooming out nine times would give 500 - 450 = 50%, but the zoom is held at 100%.
        assertEquals("100%" to 1f, zoom())
    }
}
