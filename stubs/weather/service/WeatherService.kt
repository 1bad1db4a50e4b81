// Stands in for the online weather service (a city's 15-day forecast), which cannot be reached
// here. Each day is computed from the city's climate in a small table (yearly mean and seasonal
// swing of temperature, how often it is wet, latitude, longitude, height) and from the date:
// the season gives the temperature, a generator seeded with the city and date gives that day's
// weather, and the sun's times follow from latitude, longitude and day of year. A city missing
// from the table has no forecast (null), as the real service answers an unknown city with an error.
package weather.service

import com.base.weatherlib.http.WlWeatherBeanInfo

import java.util.Calendar
import java.util.Locale
import java.util.Random
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.tan

object WeatherService {
    private const val DAYS = 15

    private class Climate(
        val meanTemp: Double,
        val seasonalSwing: Double,
        val wetPercent: Int,
        val latitude: Double,
        val longitude: Double,
        val heightMetres: Double
    )

    private val climates = mapOf(
        "北京" to Climate(12.5, 15.5, 22, 39.9, 116.4, 50.0),
        "上海" to Climate(17.0, 11.5, 38, 31.2, 121.5, 5.0),
        "天津" to Climate(12.5, 15.5, 20, 39.1, 117.2, 5.0),
        "重庆" to Climate(18.5, 10.5, 40, 29.6, 106.5, 250.0),
        "广州" to Climate(22.5, 7.5, 42, 23.1, 113.3, 20.0),
        "深圳" to Climate(23.0, 6.5, 40, 22.5, 114.1, 10.0),
        "杭州" to Climate(17.0, 12.0, 40, 30.3, 120.2, 10.0),
        "南京" to Climate(16.0, 13.0, 36, 32.1, 118.8, 10.0),
        "武汉" to Climate(17.0, 13.5, 36, 30.6, 114.3, 25.0),
        "成都" to Climate(16.0, 10.5, 40, 30.7, 104.1, 500.0),
        "西安" to Climate(14.0, 13.5, 28, 34.3, 108.9, 400.0),
        "哈尔滨" to Climate(4.5, 22.0, 24, 45.8, 126.5, 150.0),
        "昆明" to Climate(15.5, 5.5, 34, 25.0, 102.7, 1890.0),
        "拉萨" to Climate(8.0, 9.0, 20, 29.7, 91.1, 3650.0)
    )

    /** The forecast for [city] from the day of [from] on, or null for a city the service does not know. */
    fun forecast(city: String, from: Calendar): WlWeatherBeanInfo? {
        val climate = climates[city] ?: return null
        val day = from.clone() as Calendar
        val days = ArrayList<WlWeatherBeanInfo.Weather7D>()
        repeat(DAYS) {
            days.add(dayOf(city, climate, day))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return WlWeatherBeanInfo(days)
    }

    private fun dayOf(city: String, climate: Climate, date: Calendar): WlWeatherBeanInfo.Weather7D {
        val fxDate = String.format(
            Locale.US, "%04d-%02d-%02d",
            date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)
        )
        val dayOfYear = date.get(Calendar.DAY_OF_YEAR)
        val random = Random("$city|$fxDate".hashCode().toLong())
        // Coldest around 15 January, warmest half a year later.
        val season = climate.meanTemp - climate.seasonalSwing * cos(2 * PI * (dayOfYear - 15) / 365.0)
        val middle = season + random.nextGaussian() * 2.5
        val tempMax = (middle + 3 + random.nextInt(4)).roundToInt()
        val tempMin = (middle - 3 - random.nextInt(4)).roundToInt()

        val roll = random.nextInt(100)
        val text = when {
            roll < climate.wetPercent -> when {
                tempMax <= 0 -> if (random.nextBoolean()) "小雪" else "中雪"
                tempMin <= 0 -> "雨夹雪"
                tempMax >= 28 && random.nextInt(3) == 0 -> "雷阵雨"
                else -> if (random.nextInt(3) == 0) "中雨" else "小雨"
            }
            roll < climate.wetPercent + 6 -> if (climate.wetPercent < 30) "霾" else "雾"
            roll < climate.wetPercent + 24 -> "阴"
            roll < climate.wetPercent + 50 -> "多云"
            else -> "晴"
        }
        val wet = roll < climate.wetPercent
        val humidity = if (wet) 80 + random.nextInt(16) else climate.wetPercent + 15 + random.nextInt(25)
        val (sunrise, sunset) = sunTimes(climate, dayOfYear)
        val pressure = 1013.0 * exp(-climate.heightMetres / 8400.0) + random.nextInt(15) - (if (wet) 8 else 0)

        return WlWeatherBeanInfo.Weather7D(
            fxDate = fxDate,
            textDay = text,
            tempMax = tempMax.toString(),
            tempMin = tempMin.toString(),
            windSpeedDay = (4 + random.nextInt(if (wet) 28 else 18)).toString(),
            pressure = pressure.roundToInt().toString(),
            humidity = humidity.toString(),
            sunrise = clock(sunrise),
            sunset = clock(sunset)
        )
    }

    /** Sunrise and sunset in minutes after midnight, China Standard Time (UTC+8, 120°E). */
    private fun sunTimes(climate: Climate, dayOfYear: Int): Pair<Int, Int> {
        val declination = Math.toRadians(23.44) * sin(2 * PI * (284 + dayOfYear) / 365.0)
        val cosHourAngle = -tan(Math.toRadians(climate.latitude)) * tan(declination)
        val halfDayMinutes = Math.toDegrees(acos(cosHourAngle.coerceIn(-1.0, 1.0))) * 4
        val noon = 12 * 60 + (120.0 - climate.longitude) * 4
        return (noon - halfDayMinutes).roundToInt() to (noon + halfDayMinutes).roundToInt()
    }

    private fun clock(minutes: Int): String = String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60)
}
