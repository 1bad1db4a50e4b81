/*
 * Shows an essay-correction screen, built in Compose inside a Fragment. The user types up to 5000
 * characters, picks a grade from CorrectionGrades and taps the action button, which passes the
 * text to ArticleCorrectionViewModel.correctArticle. The view model's uiState drives what follows:
 * isLoading shows a spinner overlay, a non-null correctionResult opens
 * ArticleResultTranslationActivity and is then cleared, and a non-null errorMessage is shown as a
 * toast and cleared. The typed text and the dropdown-open flag live in remember inside
 * ScreenContent, while the chosen grade lives in the view model. Callers get the fragment from
 * newInstance, which reuses one shared object until it is destroyed.
 */
package com.ralterix.bc.translation.ui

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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.viewmodel.ArticleCorrectionViewModel
import com.ralterix.bc.translation.viewmodel.CorrectionGrades
import images.AppImages

/**
 * Holds no fields of its own; all screen state is either remembered in the composition or held by
 * the view model, and the companion keeps the shared instance.
 */
class ArticleTranslationFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole view hierarchy is one ComposeView that fills its parent, so layout inside the
        // screen is decided entirely by the composables below.
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                ScreenContent()
            }
        }
    }

    /**
     * Root composable; it reads uiState once and passes plain values and lambdas down, so the
     * child composables never touch the view model directly.
     */
    @Composable
    private fun ScreenContent() {
        val context = LocalContext.current
        // viewModel() resolves the view model from the composition's ViewModelStoreOwner, so
        // recompositions get the same object rather than a new one.
        val viewModel: ArticleCorrectionViewModel = viewModel()
        val uiState by viewModel.uiState.collectAsState()
        // Plain remember keeps the text and the open flag across recompositions, but they are not
        // saved if the composition is rebuilt, for example after the activity is recreated.
        var inputText by remember { mutableStateOf("") }
        var levelExpanded by remember { mutableStateOf(false) }

        // Keyed on the result, so the block runs again only when the view model publishes a
        // different value; a null result does nothing.
        LaunchedEffect(uiState.correctionResult) {
            uiState.correctionResult?.let {
                // The activity is started before clearResult is called, so the result handed to
                // the new screen is the one read here.
                ArticleResultTranslationActivity.start(context, it)
                viewModel.clearResult()
            }
        }

        // Same pattern as the result effect: show the message once, then ask the view model to
        // clear it.
        LaunchedEffect(uiState.errorMessage) {
            uiState.errorMessage?.let {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                viewModel.clearError()
            }
        }

        // Children of this Box stack in order, so the background image is drawn first, the
        // scrolling page above it, and the loading overlay last, on top of both.
        Box(modifier = Modifier.fillMaxSize().background(Color(0xFFFFFBF4))) {
            AsyncImage(
                model = AppImages.chafanback,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // The whole page scrolls as one column, so the fixed-height input card and the grade
            // dropdown can still be reached on short screens.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The back arrow has two routes: a ScanMenuActivity host is asked to show its home
                // content, and any other host gets a normal back dispatch.
                PageTitle(
                    onBackClick = {
                        val hostActivity = activity
                        if (hostActivity is ScanMenuActivity) {
                            hostActivity.showHome()
                        } else {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                )
                // An edit that would exceed 5000 characters is dropped as a whole, not cut down:
                // pasting 300 characters into 4800 leaves the earlier 4800 unchanged.
                CorrectionInputCard(
                    inputText = inputText,
                    maxLength = 5000,
                    onInputChange = { if (it.length <= 5000) inputText = it }
                )
                // Only the selected grade comes from the view model; picking a grade stores it
                // there and also closes the dropdown in the same step.
                CorrectionActions(
                    selectedLevel = uiState.selectedGrade,
                    expanded = levelExpanded,
                    levels = CorrectionGrades.grades.toList(),
                    onExpandedChange = { levelExpanded = it },
                    onLevelSelected = {
                        viewModel.setGrade(it)
                        levelExpanded = false
                    },
                    onCorrectClick = {
                        if (inputText.isBlank()) {
                            // isBlank also catches text made only of spaces or line breaks, so
                            // such input shows this toast and no request is sent.
                            Toast.makeText(context, "请输入要批改的作文", Toast.LENGTH_SHORT).show()
                        } else {
                            viewModel.correctArticle(inputText)
                        }
                    }
                )
            }

            // Dims the whole screen while a correction request is running
            if (uiState.isLoading) {
                // Shown only while uiState.isLoading is true, on top of everything else in the
                // outer Box.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.28f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = Color.White, strokeWidth = 3.dp)
                        Spacer(modifier = Modifier.height(14.dp))
                        Text("正在批改中...", color = Color.White, fontSize = 14.sp)
                    }
                }
            }
        }
    }

    @Composable
    private fun PageTitle(onBackClick: () -> Unit) {
        // statusBarsPadding is applied before height, so the 116dp bar starts below the status bar
        // rather than behind it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(116.dp),
            contentAlignment = Alignment.Center
        ) {
            // The tap area is a 48dp box around a 24dp icon, which makes the arrow easier to hit;
            // indication = null turns off the ripple.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 8.dp)
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onBackClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "返回",
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFF1E1E1E)
                )
            }
            Text(
                text = "文章批改",
                color = Color(0xFF1E1E1E),
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    @Composable
    private fun CorrectionInputCard(
        inputText: String,
        maxLength: Int,
        onInputChange: (String) -> Unit
    ) {
        // The card is 430dp tall; the 356dp field leaves room below it for the counter at the
        // bottom-right corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(430.dp)
                .padding(horizontal = 20.dp)
        ) {
            AsyncImage(
                model = AppImages.chafans,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )

            // The field receives the parent's value and callback unchanged, so the length check in
            // ScreenContent applies to every edit made here.
            KeyboardAwareInputField(
                value = inputText,
                onValueChange = onInputChange,
                placeholder = {
                    Text(text = "请输入要批改的作文", fontSize = 16.sp)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(356.dp)
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                textStyle = TextStyle(color = Color(0xFF3C3C3C), fontSize = 16.sp)
            )

            // Shows the current count against the limit, for example 120/5000 after 120
            // characters.
            Text(
                text = "${inputText.length}/$maxLength",
                color = Color(0xFF666666),
                fontSize = 14.sp,
                textAlign = TextAlign.End,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 20.dp, bottom = 20.dp)
            )
        }
    }

    @Composable
    private fun CorrectionActions(
        selectedLevel: String,
        expanded: Boolean,
        levels: List<String>,
        onExpandedChange: (Boolean) -> Unit,
        onLevelSelected: (String) -> Unit,
        onCorrectClick: () -> Unit
    ) {
        // The action button and the grade selector share a row with top alignment, so opening the
        // dropdown makes the row taller downward without moving the button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 46.dp, top = 30.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This pill triggers onCorrectClick; the blank-text check happens in ScreenContent,
            // not here.
            Box(
                modifier = Modifier
                    .width(130.dp)
                    .height(38.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .background(Color(0xFFFCB873))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onCorrectClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "批改",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            GradeSelector(
                selectedLevel = selectedLevel,
                expanded = expanded,
                levels = levels,
                onExpandedChange = onExpandedChange,
                onLevelSelected = onLevelSelected
            )
        }
    }

    @Composable
    private fun GradeSelector(
        selectedLevel: String,
        expanded: Boolean,
        levels: List<String>,
        onExpandedChange: (Boolean) -> Unit,
        onLevelSelected: (String) -> Unit
    ) {
        // The Box grows from 38dp to 206dp while open. After the 17, 35 and 10dp paddings, that
        // leaves 144dp of list space, room for five 26dp rows (130dp).
        Box(
            modifier = Modifier
                .width(130.dp)
                .height(if (expanded) 206.dp else 38.dp)
        ) {
            // The list is declared before the pill Row, so the pill is drawn over the top of the
            // list.
            if (expanded) {
                val dropdownShape = RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                // The outer 17dp top padding starts the list just above the middle of the 38dp
                // pill. The inner 35dp padding then places the first row at 52dp, below the pill's
                // bottom edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 17.dp)
                        .shadow(3.dp, dropdownShape)
                        .clip(dropdownShape)
                        .background(Color.White)
                        .padding(top = 35.dp, bottom = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The row whose text equals selectedLevel is drawn darker and in medium
                    // weight; tapping any row, including the selected one, reports it through
                    // onLevelSelected.
                    levels.forEach { level ->
                        val selected = level == selectedLevel
                        Text(
                            text = level,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(26.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { onLevelSelected(level) },
                            color = if (selected) Color(0xFF333333) else Color(0xFF666666),
                            fontSize = 16.sp,
                            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // Tapping the pill passes the opposite of the current flag, so it toggles the dropdown
            // open and closed.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .background(Color(0xFFFFE0C0))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onExpandedChange(!expanded) },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = selectedLevel,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The small image sits 8dp after the grade text and is nudged down 1dp to line up
                // with it.
                AsyncImage(
                    model = AppImages.rizhixiala,
                    contentDescription = "选择等级",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .width(12.dp)
                        .height(12.dp)
                        .offset(y = 1.dp),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }

    // A destroyed fragment is not handed out again: the next newInstance builds a fresh one.
    override fun onDestroy() {
        super.onDestroy()
        // The identity check clears the shared reference only when it still points to this
        // fragment, so a newer instance that has already replaced it is kept.
        if (instance === this) instance = null
    }

    companion object {
        // Single shared fragment instance handed out by newInstance()
        var instance: ArticleTranslationFragment? = null

        @JvmStatic
        fun newInstance(): ArticleTranslationFragment {
            // Only the first call constructs a fragment; until onDestroy resets instance, every
            // later call returns that same object.
            return instance ?: ArticleTranslationFragment().also { instance = it }
        }
    }
}
