/*
 * Checks WeatherViewModel directly on the Robolectric Application. It covers the daylight fraction
 * from sunrise and sunset strings, the day list built from a refreshed forecast, and a refresh for
 * an unknown city. The city is chosen only through WeatherManager.saveCity before refreshWeather.
 * The flows are read right after that call, so it has to be finished by then.
 */
package viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import weather.WeatherManager
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WeatherViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val viewModel = WeatherViewModel(app)

    /**
     * Only the hour and minute are set; the date and seconds stay at the current time.
     */
    private fun at(hour: Int, minute: Int): Calendar =
        Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }

    @Test
    fun daylightShareRunsFromSunriseToSunset() {
        // 12:00 lies 6 of the 12 hours from 06:00 to 18:00, giving 0.5. The result is not clamped,
        // so times before sunrise go below 0 and times after sunset above 1.
        assertEquals(0.5f, viewModel.calculateTimePercentage("06:00", "18:00", at(12, 0)), 0.001f)
        assertTrue(viewModel.calculateTimePercentage("06:00", "18:00", at(5, 0)) < 0f)
        assertTrue(viewModel.calculateTimePercentage("06:00", "18:00", at(19, 30)) > 1f)
        // A missing time, or a sunset earlier than the sunrise, gives 0.
        assertEquals(0f, viewModel.calculateTimePercentage(null, "18:00", at(12, 0)))
        assertEquals(0f, viewModel.calculateTimePercentage("18:00", "06:00", at(12, 0)))
    }

    @Test
    fun forecastDaysHaveUniqueKeysAndDayNames() {
        WeatherManager.saveCity(app, "西安")
        viewModel.refreshWeather()
        val days = viewModel.getDayForecasts(viewModel.weatherInfoFlow.value)
        assertEquals(days.size, days.map { it.getKey() }.toSet().size)
        assertEquals(listOf("今天", "明天"), days.take(2).map { it.getDayInfo() })
        // From the third day on, the label is a weekday name beginning with 周.
        assertTrue(days[2].getDayInfo().startsWith("周"))
    }

    @Test
    fun unknownCityEmptiesTheForecast() {
        WeatherManager.saveCity(app, "西安")
        viewModel.refreshWeather()
        // Refreshing for an unknown city after a known one must clear the earlier forecast, not
        // keep it, while the name still updates.
        WeatherManager.saveCity(app, "火星")
        viewModel.refreshWeather()
        assertEquals("火星", viewModel.cityNameFlow.value)
        assertNull(viewModel.weather7DFlow.value)
        assertTrue(viewModel.weatherInfoFlow.value.daily.isEmpty())
    }
}
