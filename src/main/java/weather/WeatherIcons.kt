package weather

import com.base.weatherlib.R

object WeatherIcons {
    /** Shown in the header when no weather could be loaded. */
    val DEFAULT = R.drawable.ic_weather_default
}
