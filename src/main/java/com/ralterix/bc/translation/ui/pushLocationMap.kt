package com.ralterix.bc.translation.ui

import android.content.Context

import weather.WeatherManager

/** The header's city name opens the city picker; the header reloads when it resumes. */
internal fun pushLocationMap(context: Context) {
    WeatherManager.showCityPicker(context)
}
