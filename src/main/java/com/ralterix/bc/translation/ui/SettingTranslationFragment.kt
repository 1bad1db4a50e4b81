/*
 * Builds a fragment's settings screen entirely in Compose: onCreateView hosts a ComposeView whose
 * ScreenContent stacks a weather header, two camera feature cards and four settings rows inside
 * one LazyColumn item. The weather text lives in Compose state inside ScreenContent. A lifecycle
 * observer bumps a refresh key on each resume, which relaunches the effect that reads the saved
 * city and calls WeatherManager.fetchWeather. Taps open other activities, pass camera launches
 * through cameraPermissionGate, or call WeatherManager's city and detail functions. The companion
 * caches one fragment, so newInstance keeps returning it until onDestroy drops it.
 */
package com.ralterix.bc.translation.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import com.cln.setting.AboutToolSetActivity
import com.cln.setting.FeedBackSettingActivity
import com.cln.setting.PolicyToolsSetActivity
import com.clean.scanlibrary.camera.NewCameraMagnifygActivity
import com.ralterix.bc.camera.CameraWenDangActivity
import com.ralterix.bc.translation.R
import policy.PolicyUrls
import weather.WeatherManager

/**
 * 设置页：城市天气头部、功能卡片与设置列表。
 */
class SettingTranslationFragment : Fragment() {
    /**
     * Created on first access from this fragment. The camera card clicks route their launches
     * through it, and onDestroyView clears it; if no card was ever tapped, that clear call is what
     * creates it.
     */
    private val cameraPermissionGate by lazy {
        CameraPermissionGate(this)
    }

    /**
     * Header data held in ScreenContent state. The defaults show until the first load. cityName is
     * replaced as soon as the saved city is read. temperatureRange keeps its default until
     * fetchWeather succeeds. icon changes on either success or failure.
     */
    private data class ProfileWeather(
        val cityName: String = "北京市",
        val temperatureRange: String = "18°-26°",
        @DrawableRes val icon: Int = R.drawable.ic_weather_default
    )

    /**
     * Draws a 200dp area below the status bar padding. A top row puts the city on the left and the
     * temperature and icon on the right, each as its own tap target; the logo and fixed greeting
     * sit centred in the box. It only renders the given weather and forwards taps, and loads
     * nothing itself.
     */
    @androidx.compose.runtime.Composable
    private fun ProfileHeader(
        weather: ProfileWeather,
        onCityClick: () -> Unit,
        onWeatherClick: () -> Unit
    ) {
        val profileHeaderHeight = 200.dp

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(profileHeaderHeight)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // indication = null turns off the press ripple. clickable with an explicit
                // indication also takes an interaction source, which is remembered so it survives
                // recomposition.
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onCityClick
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AsyncImage(
                        model = R.drawable.ic_city,
                        contentDescription = "选择城市",
                        modifier = Modifier.size(18.dp),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = weather.cityName,
                        modifier = Modifier.padding(start = 4.dp),
                        color = Color(0xFF1E1E1E),
                        fontSize = 14.sp
                    )
                }

                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onWeatherClick
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = weather.temperatureRange,
                        color = Color(0xFF1E1E1E),
                        fontSize = 14.sp
                    )
                    // size comes before padding, so the 4dp start padding is taken from inside the
                    // 20dp box and the icon is drawn in 16dp of width.
                    AsyncImage(
                        model = weather.icon,
                        contentDescription = "天气详情",
                        modifier = Modifier
                            .size(20.dp)
                            .padding(start = 4.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // align(Center) places this column in the middle of the whole 200dp Box, independent
            // of the top row, which is laid over the same space.
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AsyncImage(
                    model = R.drawable.ic_app_logo,
                    contentDescription = "应用图标",
                    modifier = Modifier.size(80.dp),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = "欢迎使用秒译多语通",
                    color = Color(0xFF3D3D3D),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    /**
     * Lays the two cards side by side. weight(1f) on both splits the width left after the 20dp
     * side padding and the 15dp gap into equal halves; for example, a 360dp row gives each card
     * (360 - 40 - 15) / 2 = 152.5dp.
     */
    @androidx.compose.runtime.Composable
    private fun FeatureCards(
        onDocumentArchiveClick: () -> Unit,
        onTextExtractClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            FeatureCard(
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_archive,
                title = "拍照存档",
                subtitle = "轻触即存，便捷又省心",
                onClick = onDocumentArchiveClick
            )
            FeatureCard(
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_text_extract,
                title = "文字提取",
                subtitle = "精准识别，一键导出",
                onClick = onTextExtractClick
            )
        }
    }

    /**
     * One tappable 82dp card, and its modifier order matters. The shadow is drawn first with clip
     * = false, so it stays outside the rounded shape. Then clip and background fill the
     * 10dp-rounded white surface. clickable comes before padding, so the inner 10dp margin is
     * tappable too. The caller's modifier is applied first, which is how the weight from
     * FeatureCards reaches the card.
     */
    @androidx.compose.runtime.Composable
    private fun FeatureCard(
        modifier: Modifier,
        @DrawableRes icon: Int,
        title: String,
        subtitle: String,
        onClick: () -> Unit
    ) {
        Row(
            modifier = modifier
                .height(82.dp)
                .shadow(4.dp, RoundedCornerShape(10.dp), clip = false)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = icon,
                contentDescription = title,
                modifier = Modifier.size(38.dp),
                contentScale = ContentScale.Fit
            )
            Column(
                modifier = Modifier.padding(start = 8.dp)
            ) {
                Text(
                    text = title,
                    color = Color(0xFF1E1E1E),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                // maxLines = 1 keeps a subtitle that is too long for the card's width on one line
                // instead of wrapping inside the fixed 82dp height.
                Text(
                    text = subtitle,
                    color = Color(0xFF757575),
                    fontSize = 10.sp,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * Stacks four rows 20dp apart in a fixed order: privacy, terms, about, feedback. Each row only
     * forwards its own callback.
     */
    @androidx.compose.runtime.Composable
    private fun SettingsList(
        onPrivacyClick: () -> Unit,
        onAgreementClick: () -> Unit,
        onAboutClick: () -> Unit,
        onFeedbackClick: () -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            SettingsItem(R.drawable.ic_privacy, "隐私政策", onPrivacyClick)
            SettingsItem(R.drawable.ic_agreement, "用户条款", onAgreementClick)
            SettingsItem(R.drawable.ic_about, "关于我们", onAboutClick)
            SettingsItem(R.drawable.ic_feedback, "意见反馈", onFeedbackClick)
        }
    }

    /**
     * Full-width 82dp row with a 12dp-rounded white background. The icon and bold title sit on the
     * left, and SpaceBetween pushes a 9x17dp arrow to the right. As in FeatureCard, clickable
     * precedes padding, so the whole row including its 16dp margins is the tap target, and no
     * ripple is shown.
     */
    @androidx.compose.runtime.Composable
    private fun SettingsItem(
        @DrawableRes icon: Int,
        title: String,
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(82.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = icon,
                    contentDescription = title,
                    modifier = Modifier.size(28.dp),
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 16.dp),
                    color = Color(0xFF3C3C3C),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The arrow's description is built from the title, so 关于我们 gives 进入关于我们 and each row's
            // arrow is announced distinctly.
            AsyncImage(
                model = R.drawable.ic_arrow_right,
                contentDescription = "进入$title",
                modifier = Modifier
                    .width(9.dp)
                    .height(17.dp),
                contentScale = ContentScale.Fit
            )
        }
    }

    /**
     * Holds the screen's only state and wires it to the UI. The weather value lives in remember,
     * so it survives recomposition but resets to the defaults when the composition is recreated,
     * as when onCreateView builds a new ComposeView. The navigation lambdas call fragment methods
     * such as startActivity and requireContext, so they need the fragment to be attached when a
     * tap arrives.
     */
    @androidx.compose.runtime.Composable
    private fun ScreenContent() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Counter whose only use is to restart the LaunchedEffect below; nothing else reads its
        // value.
        var refreshKey by remember { mutableStateOf(0) }
        var weather by remember { mutableStateOf(ProfileWeather()) }

        // Reload the weather each time the screen resumes
        DisposableEffect(lifecycleOwner) {
            // If the lifecycle is already resumed when the observer is added, the observer
            // receives ON_RESUME at once and the key moves from 0 to 1. After that, the key rises
            // by one on each later resume.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) refreshKey += 1
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose, or when lifecycleOwner changes, stops a discarded
            // composition from bumping a key nobody reads.
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        // Runs on first composition and again whenever refreshKey changes. A new key cancels the
        // previous run's coroutine before the next one starts.
        LaunchedEffect(refreshKey) {
            val cityBean = WeatherManager.getCityBean(context)
            // The city is written before the network call, so the header shows the saved city
            // right away while keeping whatever temperature and icon are already on screen.
            weather = weather.copy(cityName = formatCityName(cityBean.cityName))
            // On success the whole value is rebuilt: the city bean is read again at callback time,
            // and the range is formatted from min and max, so 18 and 26 give 18°-26°. On failure
            // only the icon is replaced with a random one, so the city and the last range stay on
            // screen.
            WeatherManager.fetchWeather(
                context = context,
                onSuccess = { min, max, icon ->
                    val city = formatCityName(WeatherManager.getCityBean(context).cityName)
                    weather = ProfileWeather("$city", "${min}°-${max}°", icon)
                },
                onFailure = {
                    weather = weather.copy(icon = WeatherManager.randomWeatherIcon())
                }
            )
        }

        // The Box layers the full-size cropped background image under the list. Because the list
        // is drawn second, it scrolls over a background that stays put.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFFFFBF4))
        ) {
            AsyncImage(
                model = R.drawable.ic_header_bg,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 28.dp)
            ) {
                // Everything sits in a single item, so the LazyColumn scrolls as one block rather
                // than recycling rows. The 28dp bottom content padding leaves space under the last
                // settings row.
                item {
                    ProfileHeader(
                        weather = weather,
                        onCityClick = { WeatherManager.showCityPicker(context) },
                        onWeatherClick = { WeatherManager.showWeatherDetail(context) }
                    )

                    // Both cards hand their launch to cameraPermissionGate.runAfterGranted instead
                    // of starting the camera screens directly.
                    FeatureCards(
                        onDocumentArchiveClick = {
                            cameraPermissionGate.runAfterGranted {
                                startActivity(Intent(requireContext(), CameraWenDangActivity::class.java))
                            }
                        },
                        onTextExtractClick = {
                            cameraPermissionGate.runAfterGranted {
                                // The arguments go to NewCameraMagnifygActivity.start as they
                                // stand, with the activity rather than a context as the first one.
                                NewCameraMagnifygActivity.start(requireActivity(), 5, true)
                            }
                        }
                    )

                    Spacer(modifier = Modifier.height(30.dp))

                    // Privacy and terms use method references to the helpers below, which add
                    // extras. About and feedback start their activities with no extras.
                    SettingsList(
                        onPrivacyClick = ::openPrivacyPolicy,
                        onAgreementClick = ::openUserAgreement,
                        onAboutClick = { startActivity(Intent(requireContext(), AboutToolSetActivity::class.java)) },
                        onFeedbackClick = { startActivity(Intent(requireContext(), FeedBackSettingActivity::class.java)) }
                    )
                }
            }
        }
    }

    /**
     * Adds 市 only to exact matches of these four bare names. 北京 becomes 北京市, while 北京市 or any
     * other city comes back unchanged, so repeated calls never double the suffix.
     */
    private fun formatCityName(city: String): String {
        return when (city) {
            "上海", "北京", "天津", "重庆" -> "${city}市"
            else -> city
        }
    }

    /**
     * Opens the shared policy activity with a title and PolicyUrls.PRIVACY as extras.
     * openUserAgreement differs only in those two values.
     */
    private fun openPrivacyPolicy() {
        startActivity(Intent(requireContext(), PolicyToolsSetActivity::class.java).apply {
            putExtra(PolicyToolsSetActivity.EXTRA_TITLE, "隐私协议")
            putExtra(PolicyToolsSetActivity.EXTRA_URL, PolicyUrls.PRIVACY)
        })
    }

    /**
     * Same pattern as openPrivacyPolicy, with its own title and PolicyUrls.USER_AGREEMENT.
     */
    private fun openUserAgreement() {
        startActivity(Intent(requireContext(), PolicyToolsSetActivity::class.java).apply {
            putExtra(PolicyToolsSetActivity.EXTRA_TITLE, "用户协议")
            putExtra(PolicyToolsSetActivity.EXTRA_URL, PolicyUrls.USER_AGREEMENT)
        })
    }

    /**
     * Returns a fresh ComposeView on each call, sized to match its parent. Each new view of the
     * fragment therefore starts a new composition, and that composition loads the weather again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent { ScreenContent() }
        }
    }

    override fun onDestroyView() {
        // The gate is cleared before super.onDestroyView runs, while the fragment's view is still
        // in place.
        cameraPermissionGate.clear()
        super.onDestroyView()
    }

    // A destroyed fragment is not handed out again: the next newInstance builds a fresh one.
    override fun onDestroy() {
        super.onDestroy()
        // Because of the identity check, an older fragment that setInstance replaced does not
        // erase the newer cached one when it is destroyed.
        if (instance === this) instance = null
    }

    companion object {
        /**
         * Static reference to one fragment. It stays set until onDestroy of that same fragment
         * runs or a setInstance call changes it.
         */
        private var instance: SettingTranslationFragment? = null
        fun getInstance(): SettingTranslationFragment? = instance

        /**
         * Overwrites the cache without checks. Passing null makes the next newInstance build a new
         * fragment.
         */
        fun setInstance(fragment: SettingTranslationFragment?) {
            instance = fragment
        }

        @JvmStatic
        fun newInstance(): SettingTranslationFragment {
            // After the first call, newInstance returns the same fragment until it is destroyed.
            if (getInstance() == null) setInstance(SettingTranslationFragment())
            return getInstance()!!
        }
    }
}
