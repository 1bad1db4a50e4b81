/*
 * Shows the text translation tab as a Compose screen inside a Fragment and sends user actions to
 * TranslationViewModel. onCreateView puts TextTranslationScreen in a ComposeView. The screen reads
 * the view model's uiState flow, keeps the typed text in local Compose state, and hands that text
 * to viewModel.translate only when the translate button is tapped. The newest history entry fills
 * the result card and, once loading has finished, is passed to openTranslationResult. Each
 * lifecycle resume reloads the weather shown in the header, and onResume also reloads the
 * languages. The companion object keeps one shared fragment, which newInstance reuses until
 * onDestroy clears it.
 */
package com.ralterix.bc.translation.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.base.tools.TextSizeSettingsActivity
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.R
import com.ralterix.bc.translation.model.TranslateData
import com.ralterix.bc.translation.model.TranslateLanguage
import com.ralterix.bc.translation.viewmodel.TranslationViewModel

/**
 * 文件核心用途：
 * 负责“翻译”标签页中的文本翻译交互，包括输入编辑、语言选择、拍照入口和译文展示。
 */
class TextTranslationFragment : Fragment() {
    // A destroyed fragment is not handed out again: the next newInstance builds a fresh one.
    override fun onDestroy() {
        super.onDestroy()
        // The identity check means only the shared fragment clears the slot, so destroying any
        // other instance of this class leaves the current shared one in place.
        if (instance === this) instance = null
    }

    companion object {
        /**
         * Holds the fragment that newInstance hands out. It is null before the first newInstance
         * call, after this fragment's onDestroy, or after setInstance(null).
         */
        private var instance: TextTranslationFragment? = null

        /**
         * May return null, so callers that need a fragment should go through newInstance.
         */
        fun getInstance(): TextTranslationFragment? = instance

        @JvmStatic
        fun newInstance(): TextTranslationFragment {
            // Creates the fragment lazily. The first call builds and stores one, and each later
            // call returns that same object until the slot is cleared.
            if (getInstance() == null) {
                setInstance(TextTranslationFragment())
            }
            // The value is non-null here because the branch above stores a fragment whenever the
            // slot was empty.
            return getInstance()!!
        }

        /**
         * Replaces whatever newInstance will return next. Passing null makes the following
         * newInstance build a new fragment.
         */
        fun setInstance(fragment: TextTranslationFragment?) {
            instance = fragment
        }
    }

    /**
     * Built lazily from this fragment's ViewModelStore on first access, which in the shown code is
     * onResume.
     */
    private val translationViewModel: TranslationViewModel by lazy {
        ViewModelProvider(this)[TranslationViewModel::class.java]
    }
    /**
     * Built on first use. That may be a camera or feature tap, or the clear call in onDestroyView
     * if nothing used it earlier.
     */
    internal val cameraPermissionGate: CameraPermissionGate by lazy {
        CameraPermissionGate(this)
    }

    var onTranslateSuccess: ((TranslateData) -> Unit)? = null

    /**
     * Puts the whole screen together from uiState and local state. Input, language, camera and
     * translate actions go to the view model or to helper functions, and uiState decides the
     * loading overlay, the result text and any error toast.
     */
    @Composable
    private fun TextTranslationScreen(
        viewModel: TranslationViewModel = viewModel(),
    ) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Delegated read of the flow, used for values read during composition.
        val uiState by viewModel.uiState.collectAsState()
        // The same flow kept as a State object, so openTranslationResult gets a holder whose value
        // it can read later instead of a snapshot.
        val translationUiState = viewModel.uiState.collectAsState()
        // The typed text lives only in this composition's remember. It survives recomposition but
        // starts empty again whenever a new ComposeView is created.
        var inputText by remember { mutableStateOf(TextFieldValue("")) }
        // Exists only to key the weather effect below. Each increment restarts that effect.
        var resumeCount by remember { mutableIntStateOf(0) }
        // Kept as a MutableState so loadCityWeather can write the loaded weather back into it.
        // Until then the header shows HomeWeather's defaults.
        val weatherState = remember { mutableStateOf(HomeWeather()) }
        val weather by weatherState
        // The history is ordered newest first, so the first element is the latest result. An empty
        // history gives null.
        val latestHistoryItem = uiState.translateHistory.firstOrNull()
        // A null entry or null translation becomes an empty string, which makes ResultCard show
        // its placeholder. For example, "  hola \n" becomes "hola".
        val translatedText = latestHistoryItem?.translates()?.trim().orEmpty()

        // 每次回到前台时更新计数，用于触发天气刷新
        DisposableEffect(lifecycleOwner) {
            // Increments on every ON_RESUME so that each return to the foreground triggers a new
            // weather load.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    resumeCount += 1
                }
            }
            // The lifecycle replays the events up to its current state to a newly added observer.
            // If the owner is already resumed, resumeCount therefore goes to 1 straight after the
            // first composition.
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removes the observer when the effect leaves composition or lifecycleOwner changes,
            // so an old observer never keeps incrementing a counter that nothing reads.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        // Runs on first composition with resumeCount 0 and again on every resume. It loads the
        // saved city's weather through loadCityWeather; on failure the temperature keeps its
        // value and only the icon resets.
        LaunchedEffect(resumeCount) {
            loadCityWeather(context, weatherState)
        }

        // Keyed on the newest entry's createTime. It runs on first composition and whenever a
        // newer result arrives. It checks isLoading only at that moment and does not run again
        // when isLoading changes later.
        LaunchedEffect(latestHistoryItem?.createTime) {
            if (latestHistoryItem != null && !uiState.isLoading) {
                // Receives the fragment and the live state holder rather than the current uiState
                // value.
                openTranslationResult(latestHistoryItem, context, this@TextTranslationFragment, translationUiState)
            }
        }

        // Keyed on the message text, so the toast shows once for each distinct value. A null or
        // blank message becomes a blank string and shows nothing.
        LaunchedEffect(uiState.errorMessage) {
            val errorMessage = uiState.errorMessage.orEmpty()
            if (errorMessage.isNotBlank()) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                // Called after the toast so the view model can reset the error once it has been
                // shown.
                viewModel.consumeError()
            }
        }

        // The Box stacks its children, so the loading scrim declared after the LazyColumn is drawn
        // on top of the page.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFF5E7DB),
                            Color(0xFFFFFDFB),
                            Color.White,
                        ),
                    ),
                ),
        ) {
            // The whole page sits in one item, and the LazyColumn serves to let that tall column
            // scroll.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 20.dp),
            ) {
                item {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // Both header callbacks capture the current weather value. pushWeather
                        // therefore receives whatever was loaded most recently.
                        HomeHeader(
                            weather = weather,
                            onCityClick = {
                                pushLocationMap(context)
                            },
                            onWeatherClick = {
                                pushWeather(context, weather)
                            },
                        )

                        CommonFeatureList()

                        Spacer(modifier = Modifier.height(20.dp))

                        // The input is disabled while a translation is running. Clearing it resets
                        // only the local text and does not touch the history or the result card.
                        InputCard(
                            text = inputText.text,
                            enabled = !uiState.isLoading,
                            onTextChange = { inputText = TextFieldValue(it) },
                            onClearClick = {
                                inputText = TextFieldValue("")
                            },
                            onCameraClick = {
                                cameraPermissionGate.runAfterGranted {
                                    // Photo translation opens only after the camera permission
                                    // is granted; a denial shows nothing from here.
                                    OpenPhotoTranslationAction(this@TextTranslationFragment).invoke()
                                }
                            },
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        // Buttons show the labels of the current languages. Both dialogs share one
                        // helper and differ only in isSource, and isConversation is false on this
                        // screen.
                        LanguageSelector(
                            sourceLanguage = uiState.sourceLanguage.getLabel(),
                            targetLanguage = uiState.targetLanguage.getLabel(),
                            onSourceLanguageClick = {
                                openPreferredLanguageDialog(
                                    context = context,
                                    viewModel = viewModel,
                                    isSource = true,
                                    isConversation = false,
                                )
                            },
                            onTargetLanguageClick = {
                                openPreferredLanguageDialog(
                                    context = context,
                                    viewModel = viewModel,
                                    isSource = false,
                                    isConversation = false,
                                )
                            },
                            onSwapLanguages = {
                                viewModel.swapLanguages()
                            },
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        // Sends the raw text unchanged. Any trimming or empty-text check is left
                        // to translate.
                        TranslateButton(
                            loading = uiState.isLoading,
                            onClick = {
                                viewModel.translate(sourceText = inputText.text)
                            },
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        ResultCard(
                            translatedText = translatedText,
                        )
                    }
                }
            }

            // The translucent overlay is composed only while uiState.isLoading is true and goes
            // away as soon as loading ends.
            if (uiState.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.24f)),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        color = Color.White,
                        strokeWidth = 3.dp,
                    )
                }
            }
        }
    }

    /**
     * Draws a 62dp header below the status bar. The city row is pinned to the start edge, the
     * title to the centre and the weather row to the end edge, and the two side rows are clickable
     * without a ripple.
     */
    @Composable
    private fun HomeHeader(
        weather: HomeWeather,
        onCityClick: () -> Unit,
        onWeatherClick: () -> Unit,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(62.dp),
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onCityClick,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Coil accepts a drawable resource id as the model, so local icons go through the
                // same AsyncImage as remote images.
                AsyncImage(
                    model = R.drawable.ic_location,
                    contentDescription = "选择城市",
                    modifier = Modifier.size(18.dp),
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = weather.cityName,
                    modifier = Modifier.padding(start = 2.dp),
                    fontSize = 14.sp,
                    color = Color(0xFF222222),
                )
            }

            Text(
                text = "极速译客宝",
                fontSize = 22.sp,
                color = Color(0xFF222222),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.Center),
            )

            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onWeatherClick,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = weather.temperature,
                    fontSize = 14.sp,
                    color = Color(0xFF222222),
                )
                // weather.iconRes changes when weather loads, so the icon updates along with the
                // temperature text.
                AsyncImage(
                    model = weather.iconRes,
                    contentDescription = "天气详情",
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(20.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }

    /**
     * Rebuilds the feature list on each recomposition. Its click lambdas capture this fragment, so
     * they act on the fragment's activity and permission gate.
     */
    @Composable
    private fun CommonFeatureList() {
        val features = commonFeatures()

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            // Each tile puts its icon in a fixed 60dp box. Icons from 30 to 35dp therefore sit
            // centred, and titles line up no matter what icon size is used.
            items(features) { feature ->
                Column(
                    modifier = Modifier
                        .clickable(onClick = feature.onClick)
                        .padding(vertical = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier.size(60.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        AsyncImage(
                            model = feature.icon,
                            contentDescription = feature.title,
                            modifier = Modifier.size(feature.iconSize.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                    Text(
                        text = feature.title,
                        fontSize = 10.sp,
                        color = Color(0xFF51646D),
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(top = 4.dp),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }

    /**
     * Builds a 223dp card. The text area takes the space left over by weight(1f), and the bottom
     * bar takes 48dp, so the field gets 175dp.
     */
    @Composable
    private fun InputCard(
        text: String,
        enabled: Boolean,
        onTextChange: (String) -> Unit,
        onClearClick: () -> Unit,
        onCameraClick: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(223.dp)
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(8.dp), clip = false)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White),
        ) {
            Box(modifier = Modifier.weight(1f)) {
                // The 42dp end padding leaves room for the clear icon, which takes 13dp end
                // padding plus its 17dp width, 30dp in all, so the text never runs under it.
                KeyboardAwareInputField(
                    value = text,
                    onValueChange = onTextChange,
                    placeholder = {
                        Text(
                            text = "请输入文字，或点击“相机/图片”从识别结果中获取并摘录内容，然后进行翻译",
                        )
                    },
                    textStyle = androidx.compose.ui.text.TextStyle(
                        fontSize = 16.sp,
                        color = Color(0xFF222222),
                        lineHeight = 23.sp,
                    ),
                    contentPadding = PaddingValues(
                        start = 13.dp,
                        top = 25.dp,
                        end = 42.dp,
                        bottom = 8.dp,
                    ),
                    modifier = Modifier
                        .fillMaxSize(),
                    enabled = enabled,
                )
                // 右侧图片清空按钮
                AsyncImage(
                    model = R.drawable.ic_clear,
                    contentDescription = "清空输入",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 22.dp, end = 13.dp)
                        .size(17.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onClearClick,
                        ),
                    contentScale = ContentScale.Fit,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(start = 13.dp, end = 13.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // 拍照按钮
                AsyncImage(
                    model = R.drawable.ic_camera,
                    contentDescription = "拍照翻译",
                    modifier = Modifier
                        .size(35.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onCameraClick,
                        ),
                    contentScale = ContentScale.Fit,
                )
                // String.length counts UTF-16 units. For example, "hello" shows 5/5000, and an
                // emoji outside the basic plane adds 2.
                Text(
                    text = "${text.length}/5000",
                    color = Color(0xFF1E1E1E),
                    fontSize = 14.sp,
                )
            }
        }
    }

    /**
     * Places two language buttons of equal width on either side of the swap icon, which keeps its
     * natural size plus 15dp padding on each side.
     */
    @Composable
    private fun LanguageSelector(
        sourceLanguage: String,
        targetLanguage: String,
        onSourceLanguageClick: () -> Unit,
        onTargetLanguageClick: () -> Unit,
        onSwapLanguages: () -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 33.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LanguageButton(
                text = sourceLanguage,
                modifier = Modifier.weight(1f),
                onClick = onSourceLanguageClick,
            )

            AsyncImage(
                model = R.drawable.ic_swap,
                contentDescription = "交换语言",
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .size(18.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onSwapLanguages,
                    ),
                contentScale = ContentScale.Fit,
            )

            LanguageButton(
                text = targetLanguage,
                modifier = Modifier.weight(1f),
                onClick = onTargetLanguageClick,
            )
        }
    }

    /**
     * The caller passes the weight through the modifier parameter. Long labels are cut to one line
     * with an ellipsis so the dropdown arrow stays visible.
     */
    @Composable
    private fun LanguageButton(
        text: String,
        modifier: Modifier,
        onClick: () -> Unit,
    ) {
        Row(
            modifier = modifier
                .height(38.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFFEC698))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                fontSize = 16.sp,
                color = Color(0xFF222222),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            AsyncImage(
                model = R.drawable.ic_down,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .width(8.dp)
                    .height(6.dp),
                contentScale = ContentScale.FillBounds,
            )
        }
    }

    /**
     * While loading, the button turns grey, shows the in-progress label and turns off its click
     * handler, so repeated taps do not start extra translations.
     */
    @Composable
    private fun TranslateButton(
        loading: Boolean,
        onClick: () -> Unit,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(43.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(if (loading) Color(0xFFD1D1D1) else Color(0xFFFEC698))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !loading,
                    onClick = onClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = if (loading) "翻译中..." else "开始翻译",
                color = Color(0xFF222222),
                fontSize = 16.sp,
            )
        }
    }

    /**
     * Draws a 194dp card in which the weighted Spacer pushes the character count to the bottom
     * edge. Results longer than 4 lines are cut with an ellipsis.
     */
    @Composable
    private fun ResultCard(
        translatedText: String,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(194.dp)
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(8.dp), clip = false)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .padding(start = 13.dp, top = 27.dp, end = 13.dp, bottom = 8.dp),
        ) {
            Text(
                text = "译文",
                color = Color(0xFF938A8A),
                fontSize = 16.sp,
            )
            // Shows the placeholder text in grey when there is no result, and the translation in
            // dark text otherwise.
            Text(
                text = if (translatedText.isEmpty()) "翻译结果将显示在这里" else translatedText,
                modifier = Modifier.padding(top = 2.dp),
                fontSize = 16.sp,
                color = if (translatedText.isEmpty()) Color(0xFF938A8A) else Color(0xFF222222),
                lineHeight = 23.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "${translatedText.length}/5000",
                color = Color(0xFF1E1E1E),
                fontSize = 14.sp,
                modifier = Modifier.align(Alignment.End),
            )
        }
    }

    /**
     * Each view creation builds a new ComposeView, so the screen's remembered state, including the
     * typed text, does not carry over from an earlier view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            setContent {
                TextTranslationScreen()
            }
        }
    }

    /**
     * Runs on every view teardown, which can happen while the fragment itself survives, for
     * example on the back stack.
     */
    override fun onDestroyView() {
        cameraPermissionGate.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the selector shows whatever reloadLanguages
        // reads each time the screen comes back.
        translationViewModel.reloadLanguages()
    }

    /**
     * 首页功能入口按钮
     */
    internal data class HomeFeature(
        val title: String,
        val icon: Int,
        val iconSize: Int,
        val onClick: () -> Unit,
    )

    /**
     * 生成翻译页的工具按钮列表。
     */
    private fun commonFeatures(): List<HomeFeature> {
        /**
         * The list order is the display order. The first entry casts the activity with as?, so the
         * tap does nothing when the host is not a ScanMenuActivity, and the second and third
         * entries act only through the permission gate.
         */
        return listOf(
            HomeFeature(
                title = "文章批改",
                icon = R.drawable.ic_chbg,
                iconSize = 33,
                onClick = { (activity as? ScanMenuActivity)?.openArticleCorrection() },
            ),
            HomeFeature(
                title = "文字识别",
                icon = R.drawable.ic_lzsb,
                iconSize = 31,
                onClick = {
                    cameraPermissionGate.runAfterGranted {
                        // In this handler, passing the permission gate only shows a toast.
                        Toast.makeText(requireContext(), "图片文字识别功能仅限登录会员可用", Toast.LENGTH_SHORT).show()
                    }
                },
            ),
            HomeFeature(
                title = "拍照存档",
                icon = R.drawable.ic_xcgl,
                iconSize = 35,
                onClick = {
                    cameraPermissionGate.runAfterGranted {
                        // The callback can run after the fragment has left its activity, so it
                        // checks its state before touching the context.
                        pushCamera(requireContext()) { recognizedText ->
                            if (!isAdded || recognizedText.isBlank()) {
                                // requireContext throws when the fragment is not added, so the
                                // early return avoids that. It also skips the toast when nothing
                                // was recognised.
                                return@pushCamera
                            }
                            Toast.makeText(requireContext(), "识别结果已保存", Toast.LENGTH_SHORT).show()
                        }
                    }
                },
            ),
            HomeFeature(
                title = "字体放大",
                icon = R.drawable.ic_ztfd,
                iconSize = 30,
                onClick = {
                    startActivity(
                        Intent(requireContext(), TextSizeSettingsActivity::class.java),
                    )
                },
            ),
        )
    }

    /**
     * The defaults fill the header before loadCityWeather writes real data, and they are what it
     * shows if the load never succeeds.
     */
    internal data class HomeWeather(
        val cityName: String = "北京市",
        val temperature: String = "18°-26°",
        val iconRes: Int = R.drawable.ic_sunny,
    )

    /**
     * The text translation screen's state, held by TranslationViewModel: results newest first,
     * the loading flag, an error to show once, and the chosen languages with their labels.
     */
    data class TextTranslationFragmentUiState(
        val translateHistory: List<TranslateData> = emptyList(),
        val isLoading: Boolean = false,
        val errorMessage: String? = null,
        val sourceLanguage: TranslateLanguage = TranslateLanguage.AUTO,
        val targetLanguage: TranslateLanguage = TranslateLanguage.ENGLISH,
    ) {
        /**
         * Both labels are derived on every read, so they always match the chosen languages.
         */
        val fromLanguage: String get() = sourceLanguage.getLabel()
        val toLanguage: String get() = targetLanguage.getLabel()
    }

    /**
     * Maps four bare city names to their full forms and a blank name to the same default city that
     * HomeWeather uses. For example, "上海" becomes "上海市", "" becomes "北京市", and "杭州市" passes
     * through unchanged.
     */
    internal fun formatCityName(cityName: String): String {
        return when (cityName) {
            "北京" -> "北京市"
            "天津" -> "天津市"
            "上海" -> "上海市"
            "重庆" -> "重庆市"
            else -> {
                if (cityName.isBlank()) "北京市" else cityName
            }
        }
    }
}
