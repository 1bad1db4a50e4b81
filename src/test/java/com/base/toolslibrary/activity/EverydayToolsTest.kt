/*
 * Robolectric tests that reach each everyday tool through the main screen's tools tab. Each test
 * taps the Compose card and checks which activity its Intent names, then builds that activity from
 * the same Intent and drives its views. The small helpers type into fields, click, and read text.
 * Each test also checks the refusal path: the toast text and, where shown, that the earlier result
 * stays on screen.
 */
package com.base.toolslibrary.activity

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.base.toolslibrary.activity.fanjian.FanJianConvertActivity
import com.example.tallynotes.ui.ManageActivity
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.R
import com.ralterix.bc.translation.ui.UtilityToolsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EverydayToolsTest {
    /**
     * The empty rule launches nothing itself. It searches the Compose nodes of whatever activity
     * ActivityScenario has launched.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshToolsTab() {
        // The fragment is a process-wide singleton; a previous test's instance is tied to its activity.
        UtilityToolsFragment.setInstance(null)
    }

    /** Opens the tools tab of the main screen, taps the card and returns the Intent it started. */
    private fun openCard(title: String, expected: Class<out Activity>): Intent {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        val scenario = ActivityScenario.launch<ScanMenuActivity>(
            Intent(app, ScanMenuActivity::class.java).putExtra("TAB_INDEX", 2)
        )
        // The card list scrolls, so it is moved to the title first. Without this, a card further
        // down may not be composed yet, or may not be tappable, when it is looked up.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(title))
        compose.onNodeWithText(title).performClick()
        var started: Intent? = null
        // nextStartedActivity removes and returns the oldest recorded start. If the tap started
        // nothing it is null, and the !! below then fails the test.
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        // Only the target class is compared here. The Intent's extras are handed on to the built
        // screen unchanged.
        assertEquals(expected.name, started!!.component!!.className)
        return started!!
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Draining the main looper runs work the click posted, such as toasts and text updates,
        // before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun Activity.shown(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun fanJianConvertsBothWaysAndRefusesEmptyText() {
        val intent = openCard("繁简体转换", FanJianConvertActivity::class.java)
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be used at once.
        val a = Robolectric.buildActivity(FanJianConvertActivity::class.java, intent).setup().get()
        a.type(R.id.et_input, "简体中文")
        a.click(R.id.btn_to_traditional)
        assertEquals("簡體中文", a.shown(R.id.tv_result))
        a.type(R.id.et_input, "學習語言")
        a.click(R.id.btn_to_simple)
        assertEquals("学习语言", a.shown(R.id.tv_result))
        // A lone space counts as empty text. It is refused, and the earlier result stays on
        // screen.
        a.type(R.id.et_input, " ")
        a.click(R.id.btn_to_simple)
        assertEquals("请输入要转换的文字", ShadowToast.getTextOfLatestToast())
        assertEquals("学习语言", a.shown(R.id.tv_result))
    }

    @Test
    fun pinyinWritesReadingsAndRefusesEmptyText() {
        val intent = openCard("汉字转拼音", ChineseToPinyinActivity::class.java)
        val a = Robolectric.buildActivity(ChineseToPinyinActivity::class.java, intent).setup().get()
        a.type(R.id.et_input, "中国")
        a.click(R.id.btn_convert)
        // Readings carry tone numbers and are separated by spaces. Non-Chinese letters pass
        // through as one token, as "abc" does below.
        assertEquals("zhong1 guo2", a.shown(R.id.tv_result))
        a.type(R.id.et_input, "你好abc")
        a.click(R.id.btn_convert)
        assertEquals("ni3 hao3 abc", a.shown(R.id.tv_result))
        a.type(R.id.et_input, "")
        a.click(R.id.btn_convert)
        assertEquals("请输入要转换的汉字", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun compassShowsHeadingFromSensorsOrSaysUnsupported() {
        val intent = openCard("指南针", CompassActivity::class.java)
        // This first instance is built before any sensor is registered, so it reports that the
        // device has no compass.
        val bare = Robolectric.buildActivity(CompassActivity::class.java, intent).setup().get()
        assertEquals("设备不支持指南针", bare.shown(R.id.tv_direction))

        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        val sensors = shadowOf(bare.getSystemService(SensorManager::class.java))
        sensors.addSensor(accelerometer)
        sensors.addSensor(magnetic)
        // A second instance is built after the sensors are added. The first one keeps its
        // unsupported message.
        val a = Robolectric.buildActivity(CompassActivity::class.java, intent).setup().get()
        fun feed(mx: Float, my: Float) {
            // Gravity lies wholly on z, so the phone lies flat and only the field's x and y parts
            // set the heading.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.81f)).build())
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, floatArrayOf(mx, my, -40f)).build())
        }
        feed(0f, 30f) // field's north along the top of the phone
        assertEquals("0°", a.shown(R.id.tv_degree))
        assertEquals("北", a.shown(R.id.tv_direction))
        // The field's flat part (30, -30) points to the lower right, 135° clockwise from the
        // phone's top. The top therefore faces 360 - 135 = 225°, southwest.
        feed(30f, -30f)
        assertEquals("225°", a.shown(R.id.tv_degree))
        assertEquals("西南", a.shown(R.id.tv_direction))
    }

    @Test
    fun exchangeRateConvertsBetweenCurrenciesAndRefusesNonNumber() {
        val intent = openCard("汇率换算", HuiLvConversionActivity::class.java)
        val a = Robolectric.buildActivity(HuiLvConversionActivity::class.java, intent).setup().get()
        // Passing false selects without animation. The asserted results show index 0 is CNY, 1 is
        // USD and 3 is JPY.
        fun pick(from: Int, to: Int) {
            a.findViewById<Spinner>(R.id.sp_from).setSelection(from, false)
            a.findViewById<Spinner>(R.id.sp_to).setSelection(to, false)
        }
        pick(0, 1)
        a.type(R.id.et_amount, "100")
        a.click(R.id.btn_convert)
        // The result has two decimals on both sides: 100 CNY at 0.14 gives 14.00 USD.
        assertEquals("100.00 CNY = 14.00 USD", a.shown(R.id.tv_result))
        pick(1, 3)
        a.type(R.id.et_amount, "10")
        a.click(R.id.btn_convert)
        assertEquals("10.00 USD = 1500.00 JPY", a.shown(R.id.tv_result))
        // A lone dot does not parse as an amount. It is refused, and the previous conversion stays
        // on screen.
        a.type(R.id.et_amount, ".")
        a.click(R.id.btn_convert)
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast())
        assertEquals("10.00 USD = 1500.00 JPY", a.shown(R.id.tv_result))
    }

    @Test
    fun tallyBookAddsListsTotalsAndKeepsEntries() {
        val intent = openCard("花费记账", ManageActivity::class.java)
        val first = Robolectric.buildActivity(ManageActivity::class.java, intent).setup()
        val a = first.get()
        a.type(R.id.et_amount, "12.5")
        a.type(R.id.et_note, "午饭")
        a.click(R.id.btn_expense)
        a.type(R.id.et_amount, "100")
        a.type(R.id.et_note, "工资")
        a.click(R.id.btn_income)
        // "abc" is refused, so only two entries are kept.
        a.type(R.id.et_amount, "abc")
        a.click(R.id.btn_income)
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast())
        // The first screen is destroyed before the second is built. The entries the second shows
        // must therefore come from storage, not from memory.
        first.pause().stop().destroy()

        val b = Robolectric.buildActivity(ManageActivity::class.java, intent).setup().get()
        val list = b.findViewById<ListView>(R.id.lv_entries).adapter
        assertEquals(2, list.count)
        // The newest entry is listed first. The totals give 100.00 - 12.50 = 87.50 left.
        assertEquals("收入 +100.00  工资", list.getItem(0))
        assertEquals("支出 -12.50  午饭", list.getItem(1))
        assertEquals("收入 100.00  支出 12.50  结余 87.50", b.shown(R.id.tv_totals))
    }

    @Test
    fun dateCalculatorLoadsThePageFromKeyAndClosesWithoutOne() {
        val intent = openCard("日期计算器", EatActivity::class.java)
        val a = Robolectric.buildActivity(EatActivity::class.java, intent).setup().get()
        // The card's Intent carries the page address under "KEY". An Intent without that extra
        // closes the screen, as checked below.
        assertEquals("https://ol.woobx.cn/tool/date-calculator", shadowOf(a.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        val other = Intent(a, EatActivity::class.java).putExtra("KEY", "file:///android_asset/help.html")
        val b = Robolectric.buildActivity(EatActivity::class.java, other).setup().get()
        assertEquals("file:///android_asset/help.html", shadowOf(b.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        val none = Robolectric.buildActivity(EatActivity::class.java, Intent(a, EatActivity::class.java)).setup().get()
        // isFinishing is already true after setup, so finish() was called while the screen was
        // being created.
        assertTrue(none.isFinishing)
        assertEquals("页面地址为空", ShadowToast.getTextOfLatestToast())
    }
}
