package com.base.weatherlib.weather

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import b2.n1_2
import b2.p1_2

import com.base.weatherlib.R
import com.base.weatherlib.http.WeatherIconMapper
import com.base.weatherlib.http.WlWeatherBeanInfo

import h1.u0_2

import t0.t0_2

import viewmodel.WeatherViewModel

/**
 * The view model is obtained through viewModels(), so it and its flows survive configuration
 * changes. The screen keeps showing its last values after a rotation and does not wait for a new
 * load.
 */
class WlWeatherActivity : ComponentActivity() {
    private val weatherViewModel by viewModels<WeatherViewModel>()

    @Composable
    private fun MainWeatherCard(
        weather7D: WlWeatherBeanInfo.Weather7D? = null
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(356.dp)
                .padding(horizontal = 20.dp)
        ) {
            // Box draws its children in order, so this background goes beneath the centered column
            // declared after it. Moving it below the column would hide the content.
            b5.i_2.a(
                R.drawable.weather_bg,
                null,
                contentScale = o2.f_2.a.b()
            )
            Column(
                modifier = Modifier.align(Alignment.Center)
            ) {
                b5.i_2.a(
                    WeatherIconMapper.getWeatherIconRes(weather7D?.textDay),
                    null,
                    Modifier
                        .width(198.dp)
                        .height(155.dp)
                        .align(Alignment.CenterHorizontally)
                )
                t0.l0_2.a(modifier = Modifier.height(6.dp))
                //天气数据
                Row(
                    modifier = Modifier
                        .width(168.dp)
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    //温度
                    u0_2.b(
                        text = "${weather7D?.tempMax ?: "26"}°",
                        color = n1_2.b.i(),
                        fontSize = 60.sp,
                        fontWeight = b3.p_2.b.c(),
                        lineHeight = 84.sp
                    )
                    //天气
                    Column(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 22.dp)
                    ) {
                        //今天天气
                        u0_2.b(
                            text = "${weather7D?.textDay ?: "晴"}",
                            modifier = Modifier.fillMaxWidth(),
                            color = n1_2.b.i(),
                            fontSize = 16.sp,
                            fontWeight = b3.p_2.b.c(),
                            textAlign = h3.i_2.b.f(),
                            lineHeight = 22.sp
                        )
                        //天气温度
                        u0_2.b(
                            text = "${weather7D?.tempMin ?: "15"}°C ~ ${weather7D?.tempMax ?: "28"}°C",
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .fillMaxWidth(),
                            color = n1_2.b.i(),
                            fontSize = 10.sp,
                            fontWeight = b3.p_2.b.d(),
                            textAlign = h3.i_2.b.f(),
                            lineHeight = 14.sp
                        )
                    }
                }
                //天气指标
                t0.l0_2.a(modifier = Modifier.height(10.dp))
                // The 50dp inset sits inside the card's 20dp padding. The three metrics are spread
                // between the inset edges rather than the card edges.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 50.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    //风速
                    WeatherMetric(
                        icon = R.drawable.ic_wind_speed,
                        value = "${weather7D?.windSpeedDay ?: "25"}km/h",
                        label = "风速"
                    )
                    //气压
                    WeatherMetric(
                        icon = R.drawable.ic_pressure,
                        value = "${weather7D?.pressure ?: "1000"}hPa",
                        label = "气压"
                    )
                    //湿度
                    WeatherMetric(
                        icon = R.drawable.ic_humidity,
                        value = "${weather7D?.humidity ?: "0.0"}%",
                        label = "湿度"
                    )
                }
            }
        }
    }

    @Composable
    private fun SunriseSunsetCard(
        weather7D: WlWeatherBeanInfo.Weather7D? = null
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
        ) {
            b5.i_2.a(
                R.drawable.sunrise_sunset_bg,
                null
            )
            Column(
                modifier = Modifier
                    .padding(15.dp)
            ) {
                // This 0.9 fraction matches the progress track below, so the sunrise and sunset
                // times line up with the ends of the bar.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        //日出图标
                        b5.i_2.a(
                            R.drawable.ic_sunrise,
                            null,
                            Modifier.size(20.dp)
                        )
                        //日出时间
                        u0_2.b(
                            text = weather7D?.sunrise ?: "06:16",
                            color = n1_2.b.i(),
                            fontSize = 16.sp,
                            fontWeight = b3.p_2.b.d(),
                            lineHeight = 22.sp
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        //日落时间
                        u0_2.b(
                            text = weather7D?.sunset ?: "18:26",
                            color = n1_2.b.i(),
                            fontSize = 16.sp,
                            fontWeight = b3.p_2.b.d(),
                            lineHeight = 22.sp
                        )
                        //日落图标
                        b5.i_2.a(
                            R.drawable.ic_sunset,
                            null,
                            Modifier.size(20.dp)
                        )
                    }
                }
                t0.l0_2.a(modifier = Modifier.height(13.dp))
                //日照进度
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .align(Alignment.CenterHorizontally)
                        .height(4.dp)
                        .background(p1_2.d(color = 0xFFE3E3E3), y0.g_2.c(2.dp))
                ) {
                    // The ratio is clamped because the fill fraction must lie in 0..1. For
                    // example, 1.3 draws a full bar and -0.2 draws none. This holds whatever
                    // calculateTimePercentage returns, including for null times.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(
                                weatherViewModel.calculateTimePercentage(
                                    weather7D?.sunrise,
                                    weather7D?.sunset
                                ).coerceIn(0f, 1f)
                            )
                            .height(4.dp)
                            .background(p1_2.d(color = 0xFF1BCACD), y0.g_2.c(2.dp))
                    )
                }
            }
        }
    }

    @Composable
    private fun SevenDayReport(weatherBeanInfo: WlWeatherBeanInfo) {
        // The header is drawn even when the forecast list below returns early, so an empty list
        // leaves the title alone on screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            u0_2.b(
                text = "15日天气预报",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = n1_2.b.i(),
                fontSize = 18.sp,
                fontWeight = b3.p_2.b.e(),
                lineHeight = 25.sp
            )
            //详情
            t0.l0_2.a(modifier = Modifier.height(30.dp))
            SevenDayWeatherData(weatherBeanInfo = weatherBeanInfo)
        }
    }

    @Composable
    private fun SevenDayWeatherData(weatherBeanInfo: WlWeatherBeanInfo) {
        // This runs again on every recomposition because the result is not remembered. How many
        // days appear depends only on getDayForecasts; nothing here caps the count.
        val sevenDay = weatherViewModel.getDayForecasts(weatherBeanInfo)
        // When the list is empty, nothing is emitted at all, not even an empty container.
        if (sevenDay.isEmpty()) {
            return
        }
        u0.a_2.b(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // items comes from the lazy-list API, so every getKey() value must be unique within
            // sevenDay, or Compose throws. The keys also keep each item's state attached to the
            // same day when the list changes.
            items(
                sevenDay,
                key = { forecast -> forecast.getKey() }
            ) { dayReport ->
                Column(
                    modifier = Modifier
                        .width(72.dp)
                        .background(p1_2.d(color = 0xFF171717), y0.g_2.c(12.dp))
                        .padding(horizontal = 8.dp, vertical = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    u0_2.b(
                        text = dayReport.getDayInfo(),
                        color = n1_2.b.i(),
                        fontSize = 13.sp,
                        fontWeight = b3.p_2.b.c(),
                        lineHeight = 18.sp,
                        maxLines = 1
                    )
                    t0.l0_2.a(modifier = Modifier.height(4.dp))
                    u0_2.b(
                        text = dayReport.getDate(),
                        color = p1_2.d(color = 0xFF8B8B8B),
                        fontSize = 11.sp,
                        fontWeight = b3.p_2.b.d(),
                        lineHeight = 15.sp,
                        maxLines = 1
                    )
                    t0.l0_2.a(modifier = Modifier.height(14.dp))
                    b5.i_2.a(
                        dayReport.getWeatherIcon(),
                        dayReport.getDate() + " " + dayReport.getWeatherText(),
                        Modifier.size(30.dp, 29.dp)
                    )
                    t0.l0_2.a(modifier = Modifier.height(14.dp))
                    u0_2.b(
                        text = dayReport.getTempMax() + "°C",
                        color = n1_2.b.i(),
                        fontSize = 13.sp,
                        fontWeight = b3.p_2.b.c(),
                        lineHeight = 18.sp,
                        maxLines = 1
                    )
                    t0.l0_2.a(modifier = Modifier.height(6.dp))
                    u0_2.b(
                        text = dayReport.getTempMin() + "°C",
                        color = p1_2.d(color = 0xFF9E9E9E),
                        fontSize = 13.sp,
                        fontWeight = b3.p_2.b.d(),
                        lineHeight = 18.sp,
                        maxLines = 1
                    )
                    t0.l0_2.a(modifier = Modifier.height(12.dp))
                    u0_2.b(
                        text = dayReport.getWeatherText(),
                        color = n1_2.b.i(),
                        fontSize = 12.sp,
                        fontWeight = b3.p_2.b.c(),
                        lineHeight = 17.sp,
                        overflow = h3.q_2.a.b(),
                        maxLines = 1
                    )
                }
            }
        }
    }

    /**
     * icon is a drawable resource id.
     */
    @Composable
    private fun WeatherMetric(
        icon: Int,
        value: String,
        label: String
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            b5.i_2.a(
                icon,
                null,
                Modifier.size(16.dp)
            )
            t0.l0_2.a(modifier = Modifier.height(2.dp))
            u0_2.b(
                text = value,
                color = n1_2.b.i(),
                fontSize = 12.sp,
                fontWeight = b3.p_2.b.c(),
                lineHeight = 17.sp
            )
            u0_2.b(
                text = label,
                modifier = Modifier
                    .padding(top = 2.dp),
                color = p1_2.d(color = 0xFF8B8B8B),
                fontSize = 10.sp,
                fontWeight = b3.p_2.b.d(),
                lineHeight = 14.sp
            )
        }
    }

    @Composable
    private fun WlWeatherScreen() {
        // collectAsState without an initial value needs StateFlows. Each new emission recomposes
        // whatever reads the value. weather7D feeds both cards, and weatherBeanInfo feeds only the
        // forecast list.
        val weather7D by weatherViewModel.weather7DFlow.collectAsState()
        val weatherBeanInfo by weatherViewModel.weatherInfoFlow.collectAsState()
        val cityName by weatherViewModel.cityNameFlow.collectAsState()

        h1.f0_2.b(
            topBar = { TopBar(cityName) },
            containerColor = n1_2.b.a(),
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = it.c())
                        .verticalScroll(rememberScrollState())
                ) {
                    //卡片
                    t0.l0_2.a(modifier = Modifier.height(20.dp))
                    // Both cards read the same weather7D snapshot, so they always show the same
                    // day.
                    MainWeatherCard(weather7D = weather7D)
                    t0.l0_2.a(modifier = Modifier.height(20.dp))
                    SunriseSunsetCard(weather7D = weather7D)

                    //卡片
                    t0.l0_2.a(modifier = Modifier.height(37.dp))
                    // The forecast list is given a horizontalArrangement and scrolls sideways. A
                    // vertically scrolling lazy list here would receive unbounded height from
                    // verticalScroll, which Compose rejects.
                    SevenDayReport(weatherBeanInfo = weatherBeanInfo)
                    t0.l0_2.a(modifier = Modifier.height(60.dp))
                }
            }
        )
    }

    @Composable
    private fun TopBar(cityName: String) {
        Box(
            modifier = t0_2.c(Modifier.fillMaxWidth())
                .height(50.dp)
                .background(n1_2.b.a())
        ) {
            // The padding before clickable stays outside the touch area, while the 12dp after it
            // is inside. That gives a 20dp icon a 44dp target (20 + 12 + 12).
            Box(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .align(Alignment.CenterStart)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // This closes only this activity. The caller's screen is shown again.
                        finish()
                    }
                    .padding(12.dp),
                contentAlignment = Alignment.Center
            ) {
                h1.w_2.b(
                    imageVector = f1.a_2.a(d1.b_2.a.a()),
                    contentDescription = "返回",
                    modifier = Modifier.size(20.dp),
                    tint = n1_2.b.i()
                )
            }
            // "北京市" is shown only while cityName is empty. The title is also the tap target for
            // choosing a city.
            u0_2.b(
                text = cityName.ifEmpty { "北京市" },
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable {
                        // The title re-renders from cityNameFlow, not from anything this callback
                        // returns.
                        weatherViewModel.selectCity(this@WlWeatherActivity)
                    },
                color = n1_2.b.i(),
                fontSize = 22.sp,
                fontWeight = b3.p_2.b.e(),
                lineHeight = 30.sp
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ed.h_2.r0(this)
            .m0(true)
            .H()
        // The content is set once. All later changes arrive through the view model's flows, not
        // through new setContent calls.
        setContent {
            WlWeatherScreen()
        }
    }

    /**
     * onResume follows onCreate, so the first load and every return to the foreground both trigger
     * a refresh. Until the flows emit, the placeholders are shown.
     */
    override fun onResume() {
        super.onResume()
        weatherViewModel.refreshWeather()
    }

}
