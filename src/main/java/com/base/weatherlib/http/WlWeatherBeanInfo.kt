package com.base.weatherlib.http

/**
 * One city's forecast as the weather service answers it: [daily] holds one entry per day, today
 * first. An empty list means nothing has been loaded.
 */
data class WlWeatherBeanInfo(
    val daily: List<Weather7D> = emptyList()
) {
    /**
     * One forecast day. The values stay text, as the service sends them: temperatures in °C, wind
     * in km/h, pressure in hPa, humidity in %, sunrise and sunset as local "HH:mm", fxDate as
     * "yyyy-MM-dd".
     */
    data class Weather7D(
        val fxDate: String,
        val textDay: String,
        val tempMax: String,
        val tempMin: String,
        val windSpeedDay: String,
        val pressure: String,
        val humidity: String,
        val sunrise: String,
        val sunset: String
    )
}
