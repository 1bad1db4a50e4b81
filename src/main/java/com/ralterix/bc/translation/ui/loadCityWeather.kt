/*
 * Fills the weather state in two steps. The saved city name is shown right away, then the result
 * of the weather request replaces the whole state.
 */
package com.ralterix.bc.translation.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import weather.WeatherHelper
import weather.WeatherIcons

internal suspend fun TextTranslationFragment.loadCityWeather(
    context: Context,
    weatherState: MutableState<TextTranslationFragment.HomeWeather>
) {
    val cityBean = WeatherHelper.getCity(context)
    weatherState.value = weatherState.value.copy(cityName = formatCityName(cityBean.cityName))
    // For example, a success with min 12 and max 20 shows "12°-20°". The city is read again so
    // that the name matches what the helper holds after the request.
    WeatherHelper.requestWeather(context, { min, max, iconRes ->
        val updatedCityBean = WeatherHelper.getCity(context)
        weatherState.value = TextTranslationFragment.HomeWeather(
            cityName = formatCityName(updatedCityBean.cityName),
            temperature = "${min}°-${max}°",
            iconRes = iconRes
        )
    }, {
        // A failure keeps the city and temperature and only resets the icon.
        weatherState.value = weatherState.value.copy(iconRes = WeatherIcons.DEFAULT)
    })
}
