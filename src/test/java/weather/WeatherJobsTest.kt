/*
 * Drives the weather parts of the app through their screens. It covers the launcher header's city
 * and temperature range, CityPickerActivity opened from the header and from WlWeatherActivity, and
 * loadCityWeather on a failed fetch. Expected values come from WeatherManager itself: fetchWeather
 * for the header range and loadWeather for the daily rows. The tests therefore follow whatever the
 * weather source returns for the saved city. A pick reaches a screen when the picker finishes and
 * the calling scenario is paused and resumed.
 */
package weather

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ListView
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.base.weatherlib.weather.WlWeatherActivity
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.ui.TextTranslationFragment
import com.ralterix.bc.translation.ui.loadCityWeather
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherJobsTest {
    /**
     * Empty, because each test launches its activities itself.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        TextTranslationFragment.setInstance(null)
        // The default AndroidViewModel factory is a process-wide singleton that keeps the first
        // test's Application; Robolectric makes a new one per test (robolectric issue 6251).
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }
            .set(null, null)
    }

    /** The header's text for the saved city, as the weather service gives it today. */
    private fun headerRange(): String {
        // This text stays if the success callback does not run before fetchWeather returns, and it
        // then matches no header.
        var range = "failed"
        // Produces "min°-max°", for example 10 and 18 give "10°-18°", the same form the
        // failed-fetch test starts from. The third callback value and the error callback are
        // ignored.
        WeatherManager.fetchWeather(context, { min, max, _ -> range = "$min°-$max°" }, {})
        return range
    }

    /**
     * Unlike a nullable lookup, this fails right at the click that should have opened a screen.
     */
    private fun <T : Activity> nextStarted(scenario: ActivityScenario<T>): Intent {
        var intent: Intent? = null
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        return intent!!
    }

    /** Picks [city] in the picker the intent opens, then lets [back] resume to reload. */
    private fun <T : Activity> pickCity(picker: Intent, city: String, back: ActivityScenario<T>) {
        assertEquals(CityPickerActivity::class.java.name, picker.component!!.className)
        // The picker is built directly from the captured intent instead of being started by the
        // caller, so any result goes nowhere and the caller must reload on resume.
        val activity = Robolectric.buildActivity(CityPickerActivity::class.java, picker).setup().get()
        val list = ActivityCompat.requireViewById<ListView>(activity, com.base.weatherlib.R.id.city_list)
        // first() throws if the city is not in the list, failing the test.
        val position = (0 until list.count).first { list.getItemAtPosition(it) == city }
        // A fresh row view is made for the click because no recycled view is passed.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        // A pick must finish the picker.
        assertTrue(activity.isFinishing)
        back.moveToState(Lifecycle.State.STARTED)
        back.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
    }

    @Test
    fun headerShowsRangeOfSavedCity() {
        WeatherManager.saveCity(context, "杭州")
        ActivityScenario.launch(ScanMenuActivity::class.java).use {
            rule.onNodeWithText("杭州").assertExists()
            rule.onNodeWithText(headerRange()).assertExists()
        }
    }

    @Test
    fun choosingTwoCitiesChangesHeaderAndWeatherScreen() {
        WeatherManager.saveCity(context, "北京")
        val main = ActivityScenario.launch(ScanMenuActivity::class.java)
        // The header is expected to show the saved 北京 as 北京市.
        rule.onNodeWithText("北京市").performClick()
        pickCity(nextStarted(main), "上海", main)
        rule.onNodeWithText("上海市").assertExists()
        // The range text is also the way into the weather screen, whose intent is launched as its
        // own scenario next.
        rule.onNodeWithText(headerRange()).performClick()

        val weather = ActivityScenario.launch<WlWeatherActivity>(nextStarted(main))
        rule.onNodeWithText("上海").performClick()
        pickCity(nextStarted(weather), "广州", weather)
        // Read after the pick, so it is the new city's first day, expected as "min°C ~ max°C".
        val today = WeatherManager.loadWeather(context)!!.daily[0]
        rule.onNodeWithText("广州").assertExists()
        rule.onNodeWithText("${today.tempMin}°C ~ ${today.tempMax}°C").assertExists()
        weather.close()

        // The city chosen on the weather screen must also show in the launcher header once it
        // resumes.
        main.moveToState(Lifecycle.State.STARTED)
        main.moveToState(Lifecycle.State.RESUMED)
        rule.onNodeWithText("广州").assertExists()
        rule.onNodeWithText(headerRange()).assertExists()
        main.close()
    }

    @Test
    fun failedFetchLeavesDefaultIcon() {
        WeatherManager.saveCity(context, "火星")
        val state = mutableStateOf(TextTranslationFragment.HomeWeather(temperature = "10°-18°"))
        // runBlocking makes the load complete before the asserts. The fragment is used without
        // being attached to an activity.
        runBlocking { TextTranslationFragment().loadCityWeather(context, state) }
        assertEquals(WeatherIcons.DEFAULT, state.value.iconRes)
        assertEquals("10°-18°", state.value.temperature)
        // A failed fetch keeps the previous temperature and the default icon but still takes the
        // saved city name.
        assertEquals("火星", state.value.cityName)
    }

    @Test
    fun weatherScreenShowsTodaySunAndForecastRow() {
        WeatherManager.saveCity(context, "成都")
        val days = WeatherManager.loadWeather(context)!!.daily
        ActivityScenario.launch(WlWeatherActivity::class.java).use {
            rule.onNodeWithText("成都").assertExists()
            rule.onNodeWithText("${days[0].tempMin}°C ~ ${days[0].tempMax}°C").assertExists()
            rule.onNodeWithText(days[0].sunrise).assertExists()
            rule.onNodeWithText(days[0].sunset).assertExists()
            rule.onNodeWithText("今天").assertExists()
            rule.onNodeWithText("明天").assertExists()
            // Besides 今天 and 明天, the second day's fxDate must appear without its first five
            // characters, with '-' turned to '/'.
            rule.onNodeWithText(days[1].fxDate.substring(5).replace('-', '/')).assertExists()
        }
    }
}
