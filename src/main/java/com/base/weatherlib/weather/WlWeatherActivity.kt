/*
 * Shows a single weather screen built with Compose, fed entirely by an activity-scoped
 * WeatherViewModel. onCreate configures the system bars and sets the content, and onResume asks
 * the view model to refresh on every return to the foreground. WlWeatherScreen collects three
 * view-model flows and passes the current day's data to the main card and the sunrise/sunset card,
 * and the full bean to the multi-day report. Every card tolerates missing data by showing
 * placeholder literals or, for the forecast list, nothing. The top bar either finishes the
 * activity or hands the activity to the view model for city selection.
 */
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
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

import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImage

import com.base.weatherlib.R
import com.gyf.immersionbar.ImmersionBar
import com.base.weatherlib.http.WeatherIconMapper
import com.base.weatherlib.http.WlWeatherBeanInfo

import androidx.compose.material3.Text

import androidx.compose.foundation.layout.statusBarsPadding

import viewmodel.WeatherViewModel

class WlWeatherActivity : ComponentActivity() {
    /**
     * The viewModels delegate creates the view model lazily on first access and keeps the same
     * instance across configuration changes, so every composable below reads and writes shared
     * state through this one object.
     */
    private val weatherViewModel by viewModels<WeatherViewModel>()

    /**
     * Each field of weather7D falls back to its own literal when the whole object or that field is
     * null, so a partial record mixes real values with placeholders.
     */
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
            // The background drawable is passed to Coil as a resource id and stretched with
            // FillBounds to exactly the 356dp box, ignoring its aspect ratio; a null description
            // marks it as decorative.
            AsyncImage(
                R.drawable.weather_bg,
                null,
                contentScale = ContentScale.FillBounds
            )
            Column(
                modifier = Modifier.align(Alignment.Center)
            ) {
                // The icon resource is chosen from the day's weather text, which is null until
                // data arrives, so the mapper's handling of null decides the first icon shown.
                AsyncImage(
                    WeatherIconMapper.getWeatherIconRes(weather7D?.textDay),
                    null,
                    Modifier
                        .width(198.dp)
                        .height(155.dp)
                        .align(Alignment.CenterHorizontally)
                )
                // This column is centred in the card, so the added gaps and fixed widths shift its
                // contents as a group rather than pushing them to the top.
                Spacer(modifier = Modifier.height(6.dp))
                //天气数据
                Row(
                    modifier = Modifier
                        .width(168.dp)
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    //温度
                    Text(
                        text = "${weather7D?.tempMax ?: "26"}°",
                        color = Color.White,
                        fontSize = 60.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 84.sp
                    )
                    //天气
                    Column(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 22.dp)
                    ) {
                        //今天天气
                        Text(
                            text = "${weather7D?.textDay ?: "晴"}",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Start,
                            lineHeight = 22.sp
                        )
                        //天气温度
                        Text(
                            text = "${weather7D?.tempMin ?: "15"}°C ~ ${weather7D?.tempMax ?: "28"}°C",
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .fillMaxWidth(),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            lineHeight = 14.sp
                        )
                    }
                }
                //天气指标
                Spacer(modifier = Modifier.height(10.dp))
                // Padding comes before fillMaxWidth, so the three metrics share the width left
                // after 50dp on each side, with SpaceBetween pinning the first and last to the
                // edges; for example, a humidity of 63 renders as "63%", and a missing one as
                // "0.0%".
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

    /**
     * The sunrise and sunset strings feed both the two time labels and the progress bar, so the
     * bar's fill always matches the times displayed above it.
     */
    @Composable
    private fun SunriseSunsetCard(
        weather7D: WlWeatherBeanInfo.Weather7D? = null
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
        ) {
            // No contentScale is given, so Coil's default fit scaling applies and the image keeps
            // its aspect ratio inside the box.
            AsyncImage(
                R.drawable.sunrise_sunset_bg,
                null
            )
            Column(
                modifier = Modifier
                    .padding(15.dp)
            ) {
                // The outer row spans 90% of the column and uses SpaceBetween, placing the sunrise
                // group at the left edge and the sunset group at the right.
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
                        AsyncImage(
                            R.drawable.ic_sunrise,
                            null,
                            Modifier.size(20.dp)
                        )
                        //日出时间
                        Text(
                            text = weather7D?.sunrise ?: "06:16",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 22.sp
                        )
                    }

                    // The text comes before the icon here so that the sunset group mirrors the
                    // sunrise group about the row's centre.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        //日落时间
                        Text(
                            text = weather7D?.sunset ?: "18:26",
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 22.sp
                        )
                        //日落图标
                        AsyncImage(
                            R.drawable.ic_sunset,
                            null,
                            Modifier.size(20.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(13.dp))
                //日照进度
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .align(Alignment.CenterHorizontally)
                        .height(4.dp)
                        .background(Color(color = 0xFFE3E3E3), RoundedCornerShape(2.dp))
                ) {
                    // The fill fraction comes from the view model and is clamped to 0..1 before
                    // use, so a value of 1.4 draws a full track and -0.2 draws none. It is
                    // recomputed on every recomposition, since it is not remembered.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(
                                weatherViewModel.calculateTimePercentage(
                                    weather7D?.sunrise,
                                    weather7D?.sunset
                                ).coerceIn(0f, 1f)
                            )
                            .height(4.dp)
                            .background(Color(color = 0xFF1BCACD), RoundedCornerShape(2.dp))
                    )
                }
            }
        }
    }

    /**
     * The heading is fixed text; how many day columns appear below it depends only on the list the
     * view model returns.
     */
    @Composable
    private fun SevenDayReport(weatherBeanInfo: WlWeatherBeanInfo) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            Text(
                text = "15日天气预报",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 25.sp
            )
            //详情
            Spacer(modifier = Modifier.height(30.dp))
            // The whole bean is passed on so the list can be derived from it at the point of use.
            SevenDayWeatherData(weatherBeanInfo = weatherBeanInfo)
        }
    }

    @Composable
    private fun SevenDayWeatherData(weatherBeanInfo: WlWeatherBeanInfo) {
        // The forecast list is rebuilt from the bean on each recomposition of this function, and
        // an empty result skips the row entirely, leaving just the heading and spacer.
        val sevenDay = weatherViewModel.getDayForecasts(weatherBeanInfo)
        if (sevenDay.isEmpty()) {
            return
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Compose requires every key in a lazy list to be unique, so getKey must differ
            // between days; stable keys let items keep their state when the list changes.
            items(
                sevenDay,
                key = { forecast -> forecast.getKey() }
            ) { dayReport ->
                Column(
                    modifier = Modifier
                        .width(72.dp)
                        .background(Color(color = 0xFF171717), RoundedCornerShape(12.dp))
                        .padding(horizontal = 8.dp, vertical = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Every text in the cell is limited to one line so that all the 72dp cells
                    // keep the same height.
                    Text(
                        text = dayReport.getDayInfo(),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 18.sp,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = dayReport.getDate(),
                        color = Color(color = 0xFF8B8B8B),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 15.sp,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    // The content description joins the date and weather text, so a screen reader
                    // can announce each day's condition even though the icon carries no visible
                    // label.
                    AsyncImage(
                        dayReport.getWeatherIcon(),
                        dayReport.getDate() + " " + dayReport.getWeatherText(),
                        Modifier.size(30.dp, 29.dp)
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    // The temperatures are strings from the forecast object, with the unit
                    // appended directly and no numeric formatting.
                    Text(
                        text = dayReport.getTempMax() + "°C",
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 18.sp,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // The minimum uses a dimmer grey than the maximum above it, so the two values
                    // can be told apart without labels.
                    Text(
                        text = dayReport.getTempMin() + "°C",
                        color = Color(color = 0xFF9E9E9E),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = dayReport.getWeatherText(),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }

    /**
     * The icon is a drawable resource id handed to Coil as the image model, the same way the cards
     * load their backgrounds.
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
            // A null description leaves the icon unannounced, so accessibility relies on the value
            // and label texts below it.
            AsyncImage(
                icon,
                null,
                Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = value,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 17.sp
            )
            Text(
                text = label,
                modifier = Modifier
                    .padding(top = 2.dp),
                color = Color(color = 0xFF8B8B8B),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 14.sp
            )
        }
    }

    /**
     * collectAsState subscribes during composition, and each new emission from any of the three
     * flows recomposes only the parts of the screen that read it.
     */
    @Composable
    private fun WlWeatherScreen() {
        val weather7D by weatherViewModel.weather7DFlow.collectAsState()
        val weatherBeanInfo by weatherViewModel.weatherInfoFlow.collectAsState()
        val cityName by weatherViewModel.cityNameFlow.collectAsState()

        // Only the top inset from the Scaffold is applied, so the column starts below the top bar.
        // The scroll modifier comes after that padding, so the scrolling area begins under the bar
        // as well.
        Scaffold(
            topBar = { TopBar(cityName) },
            containerColor = Color.Black,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = it.calculateTopPadding())
                        .verticalScroll(rememberScrollState())
                ) {
                    //卡片
                    Spacer(modifier = Modifier.height(20.dp))
                    // Both day cards receive the same weather7D value, so they always show the
                    // same record.
                    MainWeatherCard(weather7D = weather7D)
                    Spacer(modifier = Modifier.height(20.dp))
                    SunriseSunsetCard(weather7D = weather7D)

                    //卡片
                    Spacer(modifier = Modifier.height(37.dp))
                    // The report reads the full bean rather than weather7D, so it can show days
                    // beyond the current one.
                    SevenDayReport(weatherBeanInfo = weatherBeanInfo)
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
        )
    }

    /**
     * statusBarsPadding is applied before height, so the bar is 50dp tall plus the status-bar
     * inset, and the black background, added after the padding, covers only the 50dp part.
     */
    @Composable
    private fun TopBar(cityName: String) {
        Box(
            modifier = Modifier.fillMaxWidth().statusBarsPadding()
                .height(50.dp)
                .background(Color.Black)
        ) {
            // The padding before clickable offsets the button, and the 12dp after it enlarges the
            // touch area: a 20dp icon plus 12dp on each side gives a 44dp target. A null
            // indication with its own interaction source suppresses the ripple.
            Box(
                modifier = Modifier
                    .padding(start = 18.dp)
                    .align(Alignment.CenterStart)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Finishing the activity returns to whatever started it, and the
                        // activity-scoped view model is cleared along with it.
                        finish()
                    }
                    .padding(12.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "返回",
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }
            // An empty city name falls back to a fixed label. Tapping the label passes the
            // activity itself to the view model, which handles city selection from there.
            Text(
                text = cityName.ifEmpty { "北京市" },
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable {
                        weatherViewModel.selectCity(this@WlWeatherActivity)
                    },
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 30.sp
            )
        }
    }

    /**
     * ImmersionBar is set up before setContent, so bar styling is in place when the first frame is
     * drawn.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .init()
        setContent {
            WlWeatherScreen()
        }
    }

    /**
     * Calling refreshWeather here runs on every resume, including right after onCreate, so the
     * data is reloaded each time the screen becomes visible again and the collected flows redraw
     * the cards.
     */
    override fun onResume() {
        super.onResume()
        weatherViewModel.refreshWeather()
    }

}
