/*
 * Shows a single scrolling Compose screen for document translation, with a title, a banner, an
 * upload area and a start button, and sends the user to DocTranslationActivity when the upload
 * area or the button is tapped. The companion object keeps one shared fragment: newInstance
 * creates or returns it, and onDestroy clears it so a destroyed fragment is not reused.
 * onCreateView wraps DocTranslationScreen in a ComposeView. DocTranslationScreen places every
 * section inside one LazyColumn item, so the sections scroll as one block in the order they are
 * called.
 */
package com.ralterix.bc.translation.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment

import coil.compose.AsyncImage

import com.ralterix.bc.translation.R

class DocTranslationFragment : Fragment() {

    // A destroyed fragment is not handed out again: the next newInstance builds a fresh one.
    override fun onDestroy() {
        super.onDestroy()
        // The identity check clears the shared field only when this exact object is the stored
        // one. If a different DocTranslationFragment is destroyed, the stored fragment stays in
        // place.
        if (instance === this) instance = null
    }

    companion object {
        // Single shared fragment instance
        @SuppressLint("StaticFieldLeak")
        var instance: DocTranslationFragment? = null

        @JvmStatic
        fun newInstance(): DocTranslationFragment {
            // Creates the fragment only on the first call. Every later call returns that same
            // object until onDestroy lets go of it, so all callers share one fragment.
            if (instance == null) {
                instance = DocTranslationFragment()
            }
            // On a single thread the field has just been checked or assigned, so the non-null
            // assertion does not throw here.
            return instance!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The returned ComposeView fills its container through MATCH_PARENT and holds all of the
        // Compose UI. requireContext is safe at this point because onCreateView runs only while
        // the fragment is attached.
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                DocTranslationScreen()
            }
        }
    }

    @Composable
    private fun DocTranslationScreen() {
        // The background is a three-stop vertical gradient that ends in white at the bottom and
        // sits behind the scrolling list.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFF5E7DB),
                            Color(0xFFFFFDFB),
                            Color.White
                        )
                    )
                )
        ) {
            // 使用 LazyColumn 保证滚动效果
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 整个页面只有一个 item，所有内容在同一滚动层
                item {
                    PageTitle()

                    Spacer(modifier = Modifier.height(20.dp))

                    DocumentBanner()

                    Spacer(modifier = Modifier.height(16.dp))

                    // The upload area and the button share the same callback. Neither picks a file
                    // on this screen; both only open the activity.
                    UploadArea(onClick = ::openDocumentTranslation)

                    Spacer(modifier = Modifier.height(12.dp))

                    StartTranslationButton(onClick = ::openDocumentTranslation)
                }
            }
        }
    }

    @Composable
    private fun PageTitle() {
        // statusBarsPadding comes before height, so the bar is the status-bar inset plus 59dp
        // tall. The title is centred in the 59dp part.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(59.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "文档翻译",
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF222222)
            )
        }
    }

    @Composable
    private fun DocumentBanner() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(143.dp)
        ) {
            // Coil loads the drawable resource ID as its model. A null contentDescription marks
            // the image as decorative, so accessibility services skip it.
            AsyncImage(
                model = R.drawable.qua_bar_dot_pattern,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // The text column is drawn over the image and pinned to the top-start corner, 15dp in
            // and 26dp down.
            Column(
                modifier = Modifier
                    .padding(start = 15.dp, top = 26.dp)
                    .align(Alignment.TopStart)
            ) {
                Text("支持多种格式", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = Color(0xFF222222))
                Spacer(Modifier.height(7.dp))
                Text("文档精准翻译", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = Color(0xFF222222))
                Spacer(Modifier.height(7.dp))
                Text(
                    "保留原格式·专业术语化",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF222222)
                )
            }
        }
    }

    @Composable
    private fun UploadArea(onClick: () -> Unit) {
        // padding comes before clickable, so the 20dp side margins do not react to taps. With
        // indication = null there is no ripple. The remembered MutableInteractionSource survives
        // recomposition.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(378.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
        ) {
            AsyncImage(
                model = R.drawable.qua_upload_area,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // FillWidth scales the icon to fit the 85dp width and keeps its aspect ratio
                // inside the 68dp-high box.
                AsyncImage(
                    model = R.drawable.qua_upload_icon,
                    contentDescription = "选择文档",
                    modifier = Modifier.size(width = 85.dp, height = 68.dp),
                    contentScale = ContentScale.FillWidth
                )
                // The two spacers stack to a 14dp gap between the icon and the hint text.
                Spacer(Modifier.height(10.dp))
                Spacer(Modifier.height(4.dp))
                // The "\n" splits the hint into two centred lines, spaced 17sp apart.
                Text(
                    "支持PDF/Word/PPT/Excel/TXT\n最大10MB",
                    color = Color(0xFFAD947C),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 17.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    private fun StartTranslationButton(onClick: () -> Unit) {
        // shadow comes before clip and uses clip = false, so the 4dp shadow is drawn outside the
        // rounded shape. The following clip then rounds the orange fill to 8dp corners. Because
        // clickable comes after padding, the tappable area excludes the side margins.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(43.dp)
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(8.dp), clip = false)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFFEC698))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "开始翻译",
                color = Color(0xFF222222),
                fontSize = 16.sp
            )
        }
    }

    /**
     * Called only from tap handlers on a visible view, so requireContext has an attached context.
     * Calling it after detach would throw IllegalStateException.
     */
    private fun openDocumentTranslation() {
        // The work is handed to DocTranslationActivity.start, using the fragment's context.
        DocTranslationActivity.start(requireContext())
    }
}
