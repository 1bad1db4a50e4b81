package viewmodel

import android.app.Activity
import android.app.Application

import androidx.annotation.DrawableRes
import androidx.lifecycle.AndroidViewModel

import com.base.weatherlib.http.WeatherIconMapper
import com.base.weatherlib.http.WlWeatherBeanInfo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import weather.WeatherManager

import java.util.Calendar

/**
 * Feeds the weather screen: today's weather, the whole forecast and the city name, all for the
 * city saved by the city picker.
 */
class WeatherViewModel(application: Application) : AndroidViewModel(application) {
    private val weather7D = MutableStateFlow<WlWeatherBeanInfo.Weather7D?>(null)
    private val weatherInfo = MutableStateFlow(WlWeatherBeanInfo())
    private val cityName = MutableStateFlow("")

    /** Today, or null while nothing is loaded. */
    val weather7DFlow: StateFlow<WlWeatherBeanInfo.Weather7D?> = weather7D.asStateFlow()
    val weatherInfoFlow: StateFlow<WlWeatherBeanInfo> = weatherInfo.asStateFlow()
    val cityNameFlow: StateFlow<String> = cityName.asStateFlow()

    /**
     * Reloads the saved city. A city the service does not know empties the forecast, so the
     * screen shows its placeholders rather than the last city's weather under the new name.
     */
    fun refreshWeather() {
        val context = getApplication<Application>()
        cityName.value = WeatherManager.getCityBean(context).cityName
        val info = WeatherManager.loadWeather(context) ?: WlWeatherBeanInfo()
        weatherInfo.value = info
        weather7D.value = info.daily.firstOrNull()
    }

    fun selectCity(activity: Activity) {
        WeatherManager.showCityPicker(activity)
    }

    /**
     * How far the day has gone from sunrise ("HH:mm") to sunset: 0 at sunrise, 1 at sunset, below
     * 0 before sunrise and above 1 after sunset. Missing or unreadable times, or a sunset not after
     * the sunrise, give 0.
     */
    fun calculateTimePercentage(
        sunrise: String?,
        sunset: String?,
        now: Calendar = Calendar.getInstance()
    ): Float {
        val rise = minutesOfDay(sunrise) ?: return 0f
        val set = minutesOfDay(sunset) ?: return 0f
        if (set <= rise) return 0f
        val current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        return (current - rise).toFloat() / (set - rise)
    }

    fun getDayForecasts(info: WlWeatherBeanInfo): List<DayForecast> {
        val today = Calendar.getInstance()
        return info.daily.map { DayForecast(it, dayInfo(it.fxDate, today)) }
    }

    private fun minutesOfDay(time: String?): Int? {
        val parts = time?.split(":") ?: return null
        if (parts.size != 2) return null
        val hours = parts[0].toIntOrNull() ?: return null
        val minutes = parts[1].toIntOrNull() ?: return null
        return hours * 60 + minutes
    }

    /** "今天", "明天", else the weekday, e.g. "周三". */
    private fun dayInfo(fxDate: String, today: Calendar): String {
        val parts = fxDate.split("-").map { it.toInt() }
        val day = Calendar.getInstance()
        day.clear()
        day.set(parts[0], parts[1] - 1, parts[2])
        val tomorrow = today.clone() as Calendar
        tomorrow.add(Calendar.DAY_OF_MONTH, 1)
        return when {
            sameDay(day, today) -> "今天"
            sameDay(day, tomorrow) -> "明天"
            else -> WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1]
        }
    }

    private fun sameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    /** One card of the forecast row. */
    class DayForecast(private val day: WlWeatherBeanInfo.Weather7D, private val dayInfo: String) {
        /** The date is unique within one forecast, so it keys the row's items. */
        fun getKey(): String = day.fxDate

        fun getDayInfo(): String = dayInfo

        /** "yyyy-MM-dd" shown as "MM/dd". */
        fun getDate(): String = day.fxDate.substring(5).replace('-', '/')

        @DrawableRes
        fun getWeatherIcon(): Int = WeatherIconMapper.getWeatherIconRes(day.textDay)

        fun getTempMax(): String = day.tempMax

        fun getTempMin(): String = day.tempMin

        fun getWeatherText(): String = day.textDay
    }

    private companion object {
        val WEEKDAYS = listOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    }
}
