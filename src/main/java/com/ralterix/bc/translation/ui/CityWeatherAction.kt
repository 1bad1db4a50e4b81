/*
 * Wraps launching the city picker as a callable object bound to one Context.
 */
package com.ralterix.bc.translation.ui

import android.content.Context
import weather.WeatherHelper

internal class CityWeatherAction(
    private val context: Context
) {
    operator fun invoke() {
        WeatherHelper.openCityPicker(context)
    }
}
