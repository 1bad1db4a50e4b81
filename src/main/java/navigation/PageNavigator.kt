package navigation

import android.content.Context

import weather.WeatherManager

object PageNavigator {
    /** Opens the weather screen for the saved city. */
    fun open(context: Context) {
        WeatherManager.showWeatherDetail(context)
    }
}
