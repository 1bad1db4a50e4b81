package weather

import android.content.Context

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
