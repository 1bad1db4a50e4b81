package q7

import android.content.Context

import weather.WeatherManager

/**
 * The text tab's name for the weather facade; every call goes straight to [WeatherManager].
 */
object WeatherHelper {
    fun getCity(context: Context): WeatherManager.CityBean = WeatherManager.getCityBean(context)

    fun requestWeather(
        context: Context,
        onSuccess: (min: Int, max: Int, iconRes: Int) -> Unit,
        onFailure: () -> Unit
    ) {
        WeatherManager.fetchWeather(context, onSuccess, onFailure)
    }

    fun openCityPicker(context: Context) {
        WeatherManager.showCityPicker(context)
    }
}
