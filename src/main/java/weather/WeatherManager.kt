package weather

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.DrawableRes

import com.base.weatherlib.R
import com.base.weatherlib.http.WeatherIconMapper
import com.base.weatherlib.http.WlWeatherBeanInfo
import com.base.weatherlib.weather.WlWeatherActivity

import weather.service.WeatherService

import java.util.Calendar

/**
 * The one weather facade: the saved city, its forecast, and the two weather screens. The city is
 * chosen in [CityPickerActivity] and kept in SharedPreferences.
 */
object WeatherManager {
    private const val PREFS_NAME = "weather"
    private const val KEY_CITY = "city_name"
    private const val DEFAULT_CITY = "北京"

    private val weatherIcons = listOf(
        R.drawable.ic_sunny,
        R.drawable.ic_weather_cloudy,
        R.drawable.ic_weather_overcast,
        R.drawable.ic_weather_rain,
        R.drawable.ic_weather_snow,
        R.drawable.ic_weather_thunder,
        R.drawable.ic_weather_fog
    )

    class CityBean(val cityName: String)

    fun getCityBean(context: Context): CityBean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return CityBean(prefs.getString(KEY_CITY, DEFAULT_CITY) ?: DEFAULT_CITY)
    }

    fun saveCity(context: Context, cityName: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_CITY, cityName)
            .apply()
    }

    /** The saved city's forecast from today on, or null when the service does not know the city. */
    fun loadWeather(context: Context): WlWeatherBeanInfo? {
        return WeatherService.forecast(getCityBean(context).cityName, Calendar.getInstance())
    }

    /** Today's lowest and highest temperature and its icon for the saved city. */
    fun fetchWeather(
        context: Context,
        onSuccess: (min: Int, max: Int, icon: Int) -> Unit,
        onFailure: () -> Unit
    ) {
        val today = loadWeather(context)?.daily?.firstOrNull()
        if (today == null) {
            onFailure()
            return
        }
        onSuccess(
            today.tempMin.toInt(),
            today.tempMax.toInt(),
            WeatherIconMapper.getWeatherIconRes(today.textDay)
        )
    }

    @DrawableRes
    fun randomWeatherIcon(): Int = weatherIcons.random()

    fun showCityPicker(context: Context) {
        start(context, CityPickerActivity::class.java)
    }

    fun showWeatherDetail(context: Context) {
        start(context, WlWeatherActivity::class.java)
    }

    private fun start(context: Context, screen: Class<out Activity>) {
        val intent = Intent(context, screen)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
