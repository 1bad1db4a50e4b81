package com.base.weatherlib.http

import androidx.annotation.DrawableRes

import com.base.weatherlib.R

object WeatherIconMapper {
    /**
     * Picks the icon for a weather text such as "晴", "多云" or "雷阵雨". The checks run from the
     * strongest weather down, so "雷阵雨" is thunder and "雨夹雪" is snow. Null or unknown text gets the
     * default icon.
     */
    @DrawableRes
    fun getWeatherIconRes(text: String?): Int {
        return when {
            text == null -> R.drawable.ic_weather_default
            text.contains("雷") -> R.drawable.ic_weather_thunder
            text.contains("雪") -> R.drawable.ic_weather_snow
            text.contains("雨") -> R.drawable.ic_weather_rain
            text.contains("雾") || text.contains("霾") -> R.drawable.ic_weather_fog
            text.contains("阴") -> R.drawable.ic_weather_overcast
            text.contains("云") -> R.drawable.ic_weather_cloudy
            text.contains("晴") -> R.drawable.ic_sunny
            else -> R.drawable.ic_weather_default
        }
    }
}
