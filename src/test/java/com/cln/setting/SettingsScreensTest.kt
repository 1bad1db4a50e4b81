/*
 * Robolectric tests that drive the settings screens from end to end. Each test launches a real
 * screen, clicks a row or button, reads the Intent that the shadow recorded as started, and then
 * builds the target activity from that Intent to check what it shows or stores. fromSettingPage
 * walks the route from NMMenuActivity to SettingActivity and taps a Compose row there. open
 * asserts the Intent's target class before building it, so every hop is checked. The assertions
 * also cover state that outlives the screens: shared preferences, the saved text size and the
 * weather city.
 */
package com.cln.setting

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.base.tools.TextSizeSettingsActivity
import com.clean.scanlibrary.camera.NewCameraMagnifygActivity
import com.ralterix.bc.camera.CameraWenDangActivity
import com.ralterix.bc.accounts.ui.NMMenuActivity
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.accounts.ui.SettingActivity
import com.ralterix.bc.translation.R
import com.ralterix.bc.translation.ui.SettingTranslationFragment
import com.ralterix.bc.translation.ui.TextTranslationFragment
import com.ralterix.bc.translation.ui.UtilityToolsFragment
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import policy.PolicyUrls
import weather.WeatherManager

/**
 * Gives every test a 411dp by 2000dp screen, so rows low on a page are still on screen when they
 * are looked up by text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SettingsScreensTest {
    /**
     * Launches nothing itself; it reaches the Compose content of whichever activity the test
     * starts through ActivityScenario.
     */
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * The application context is used for preferences, permission grants, the package info and
     * WeatherManager.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** NMMenuActivity's settings button opens SettingActivity; taps the row there and returns the Intent it started. */
    private fun fromSettingPage(row: String, check: () -> Unit = {}): Intent {
        // Clears the fragment's static instance before the menu is built, so the menu builds a new
        // one.
        SettingTranslationFragment.setInstance(null)
        val menu = Robolectric.buildActivity(NMMenuActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.btn_setting).performClick()
        // Takes the next recorded Intent off the shadow's queue, so each started Intent is read
        // once.
        val settings = shadowOf(menu).nextStartedActivity
        // The !! makes an Intent with no explicit component fail the test here.
        assertEquals(SettingActivity::class.java.name, settings.component!!.className)
        var started: Intent? = null
        // use closes the scenario and destroys SettingActivity once the started Intent has been
        // captured. check runs after launch but before the row is tapped.
        ActivityScenario.launch<SettingActivity>(settings).use { scenario ->
            check()
            // The row is found by its visible text, so it must match the label exactly.
            rule.onNodeWithText(row).performClick()
            // Lets the click's work finish before the started Intent is read.
            rule.waitForIdle()
            // started is assigned inside onActivity and read after the scenario has closed.
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        }
        // Fails the test with an NPE if tapping the row started nothing.
        return started!!
    }

    /**
     * reified gives T::class here. setup() takes the built page to resumed, with the Intent's
     * extras available to it.
     */
    private inline fun <reified T : android.app.Activity> open(intent: Intent): T {
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun headerShowsCityWeatherAndCardsOpenCameraScreens() {
        // The header is expected to read "重庆市" after "重庆" is saved.
        WeatherManager.saveCity(app, "重庆")
        // The permission is granted before any tap, so the camera cards start their screens as the
        // assertions expect.
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA)
        // range stays "failed" unless the success callback runs. The header check would then look
        // for the text "failed".
        var range = "failed"
        // For example, min 10 and max 18 give "10°-18°".
        WeatherManager.fetchWeather(app, { min, max, _ -> range = "$min°-$max°" }, {})
        // The lambda reads range when it runs, not when it is made. It is passed as check, so it
        // runs inside each SettingActivity launch.
        val header = { listOf("重庆市", range).forEach { rule.onNodeWithText(it).assertExists() } }
        assertEquals(CameraWenDangActivity::class.java.name, fromSettingPage("拍照存档", header).component!!.className)
        val text = fromSettingPage("文字提取", header)
        assertEquals(NewCameraMagnifygActivity::class.java.name, text.component!!.className)
        // The default of 0 means a missing "mode" extra fails unless MODE_TEXT is 0.
        assertEquals(NewCameraMagnifygActivity.MODE_TEXT, text.getIntExtra("mode", 0))
        // The default is false, so the extra must be put explicitly as true.
        assertTrue(text.getBooleanExtra("useCamera", false))
    }

    @Test
    fun policyPagesShowTitleAndLoadTheirAsset() {
        // Pairs each row label with the URL its page must load. fromSettingPage therefore runs
        // twice, which sets up the open_count of 2 checked below.
        for ((row, url) in listOf("隐私政策" to PolicyUrls.PRIVACY, "用户条款" to PolicyUrls.USER_AGREEMENT)) {
            val intent = fromSettingPage(row)
            val page = open<PolicyToolsSetActivity>(intent)
            // The shown title must equal the EXTRA_TITLE the row put on the Intent.
            assertEquals(intent.getStringExtra(PolicyToolsSetActivity.EXTRA_TITLE), page.findViewById<TextView>(R.id.policy_title).text.toString())
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.policy_web_view)).lastLoadedUrl)
            assertTrue(page.assets.open(url.removePrefix("file:///android_asset/")).reader().readText().contains("</body>"))
        }
        // SettingsEntry recorded both openings
        assertEquals(2, app.getSharedPreferences("settings_entry", Context.MODE_PRIVATE).getInt("open_count", 0))
    }

    @Test
    fun aboutShowsNameAndVersionFromPackage() {
        val about = open<AboutToolSetActivity>(fromSettingPage("关于我们"))
        // Flags 0 are enough here, because only versionName is read.
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        assertEquals(app.getString(R.string.app_name), about.findViewById<TextView>(R.id.about_app_name).text.toString())
        // The version label is "版本 " followed by versionName, with one space between them.
        assertEquals("版本 ${info.versionName}", about.findViewById<TextView>(R.id.about_version).text.toString())
    }

    @Test
    fun feedbackSavesTextsAndRefusesBlank() {
        val page = open<FeedBackSettingActivity>(fromSettingPage("意见反馈"))
        // Each call fills the input and taps submit once, so each call is one submission.
        fun send(text: String) {
            page.findViewById<EditText>(R.id.feedback_input).setText(text)
            page.findViewById<View>(R.id.feedback_submit).performClick()
        }
        // Whitespace-only input is treated as blank: the refusal toast is shown and nothing is
        // stored.
        send("   ")
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        send("希望增加更多语言")
        send("拍照翻译很好用")
        // Only the latest toast is inspected, which comes from the second send.
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        // Entries are stored as a JSON array string. The "[]" default parses to an empty array
        // when nothing was saved.
        val saved = JSONArray(page.getSharedPreferences("feedback", Context.MODE_PRIVATE).getString("entries", "[]"))
        // Order is kept and the blank attempt is absent, so exactly two objects carry a "text"
        // field.
        assertEquals(listOf("希望增加更多语言", "拍照翻译很好用"), (0 until saved.length()).map { saved.getJSONObject(it).getString("text") })
    }

    @Test
    fun toolsTabSettingsListOpensEachScreen() {
        UtilityToolsFragment.setInstance(null)
        var main: ScanMenuActivity? = null
        // Starts on tab index 2, whose page has the button with the "设置" description.
        ActivityScenario.launch<ScanMenuActivity>(Intent(app, ScanMenuActivity::class.java).putExtra("TAB_INDEX", 2)).onActivity { main = it }
        rule.onNodeWithContentDescription("设置").performClick()
        rule.waitForIdle()
        // Clicking it must have started Setting4Activity.
        val list = open<Setting4Activity>(shadowOf(main!!).nextStartedActivity)
        // Both policy rows open PolicyToolsSetActivity; only the EXTRA_URL they carry tells them
        // apart.
        val rows = listOf(
            R.id.setting4_text_size to TextSizeSettingsActivity::class.java,
            R.id.setting4_privacy to PolicyToolsSetActivity::class.java,
            R.id.setting4_agreement to PolicyToolsSetActivity::class.java,
            R.id.setting4_about to AboutToolSetActivity::class.java,
            R.id.setting4_feedback to FeedBackSettingActivity::class.java,
        )
        // Each click's Intent is taken straight away, so every queued Intent lines up with its
        // row.
        val urls = rows.map { (id, screen) ->
            list.findViewById<View>(id).performClick()
            val intent = shadowOf(list).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            intent.getStringExtra(PolicyToolsSetActivity.EXTRA_URL)
        }
        // getStringExtra returns null when the extra is absent, so only the two policy rows yield
        // URLs.
        assertEquals(listOf(null, PolicyUrls.PRIVACY, PolicyUrls.USER_AGREEMENT, null, null), urls)
    }

    @Test
    fun fontEnlargeSavesSizeAndRestoresIt() {
        TextTranslationFragment.setInstance(null)
        var main: ScanMenuActivity? = null
        // Launched without TAB_INDEX, so the "字体放大" row must be on the starting page.
        ActivityScenario.launch(ScanMenuActivity::class.java).onActivity { main = it }
        rule.onNodeWithText("字体放大").performClick()
        rule.waitForIdle()
        // The same Intent is reused for every open, and each open builds a new
        // TextSizeSettingsActivity.
        val intent = shadowOf(main!!).nextStartedActivity
        // 22 is saved first and 14 after it, so the second pass shows the earlier value is
        // replaced.
        for (size in listOf(22, 14)) {
            open<TextSizeSettingsActivity>(intent).run {
                // Progress is the size minus 12: 22 gives 10, 14 gives 2, and progress 0 means
                // 12sp.
                findViewById<SeekBar>(R.id.text_size_seek_bar).progress = size - 12
                findViewById<View>(R.id.text_size_save).performClick()
            }
            // A new instance must read back the value the previous one saved.
            val reopened = open<TextSizeSettingsActivity>(intent)
            assertEquals(size - 12, reopened.findViewById<SeekBar>(R.id.text_size_seek_bar).progress)
            assertEquals("${size}sp", reopened.findViewById<TextView>(R.id.text_size_value).text.toString())
            // Converts sp to pixels with the page's display metrics. The 0.01 delta absorbs float
            // rounding.
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), reopened.resources.displayMetrics)
            assertEquals(px, reopened.findViewById<TextView>(R.id.text_size_preview).textSize, 0.01f)
        }
    }
}
