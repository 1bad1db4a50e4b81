package com.ralterix.bc.translation.ui

import android.content.Context

import weather.WeatherManager

/**
 * Opens the weather screen. The screen loads the saved city itself, so it shows the same city as
 * [weather] without being handed it.
 */
internal fun pushWeather(context: Context, @Suppress("UNUSED_PARAMETER") weather: TextTranslationFragment.HomeWeather) {
    WeatherManager.showWeatherDetail(context)
}
