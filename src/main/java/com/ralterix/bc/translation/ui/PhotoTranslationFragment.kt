/*
 * Shows a scrolling Compose page inside a Fragment with two ways forward: a banner that hands the
 * launch of PhotoTranslationActivity to a camera permission gate, and a document section whose
 * button opens DocTranslationActivity directly. onCreateView hosts PhotoTranslationScreen in a
 * full-size ComposeView. That screen layers a cropped background image under a LazyColumn of the
 * title, the banner and the document tools. The companion keeps one shared instance, which
 * newInstance hands out until onDestroy drops it. The permission gate is created lazily and
 * cleared in onDestroyView.
 */
package com.ralterix.bc.translation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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

 class PhotoTranslationFragment : Fragment() {
    /**
     * Created on first access and given this fragment. That first access is either the first
     * banner tap or onDestroyView, whichever comes first.
     */
    private val cameraPermissionGate by lazy { CameraPermissionGate(this) }

    // A destroyed fragment is not handed out again: the next newInstance builds a fresh one.
    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null
    }

    companion object {
        /**
         * Written by newInstance and reset by onDestroy of the same object, so it holds at most
         * one fragment at a time.
         */
        var instance: PhotoTranslationFragment? = null

        /**
         * Returns the cached fragment when one exists, so two calls made before that fragment is
         * destroyed give the same object. Once onDestroy has nulled the field, the next call
         * builds a new one.
         */
        @JvmStatic
        fun newInstance(): PhotoTranslationFragment {
            if (instance == null) {
                instance = PhotoTranslationFragment()
            }
            // The !! relies on the branch above having just filled the field whenever it was null.
            return instance!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Match-parent params let the Compose content fill whatever container the fragment is
        // placed in.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        setContent {
            PhotoTranslationScreen()
        }
    }

    /**
     * Drawing goes from bottom to top: the background colour, then the cropped image over it, then
     * the scrolling list on top. All sections share one item, so they scroll together as a single
     * block, with 28dp left free below the last section.
     */
    @Composable
    private fun PhotoTranslationScreen() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFFFFBF4))
        ) {
            AsyncImage(
                model = R.drawable.ic_photo_translate_top_bg,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 28.dp),
            ) {
                item {
                    PageTitle()
                    // The camera activity launch is passed to the gate as a lambda instead of
                    // being started straight away. The document button below has no such step and
                    // opens its activity on tap.
                    PhotoTranslateBanner(
                        onClick = {
                            cameraPermissionGate.runAfterGranted {
                                PhotoTranslationActivity.start(requireActivity())
                            }
                        }
                    )
                    Spacer(Modifier.height(30.dp))
                    DocumentTools(
                        onSelectDocument = { DocTranslationActivity.start(requireContext()) }
                    )
                }
            }
        }
    }

    /**
     * statusBarsPadding comes before height, so the 116dp is measured below the status bar inset.
     * With a 24dp inset the box is 140dp tall, and the title centres in the lower 116dp.
     */
    @Composable
    private fun PageTitle() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(116.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "拍照翻译",
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF1E1E1E)
            )
        }
    }

    /**
     * Modifier order matters here. Padding precedes clip and clickable, so the rounded corners and
     * the tap area cover only the inset 192dp-high region and not the 20dp side margins.
     * indication = null removes the press ripple, and the remembered interaction source stays the
     * same across recompositions.
     */
    @Composable
    private fun PhotoTranslateBanner(onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(192.dp)
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(20.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
        ) {
            // FillBounds stretches the artwork to the box in both directions, so its aspect ratio
            // is not kept.
            AsyncImage(
                model = R.drawable.ic_photo_translate_banner,
                contentDescription = "拍照翻译",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
    }

    /**
     * This is internal rather than private, so other code in the module can call it on this
     * fragment. Only the top corners are rounded. The padding comes after the white background, so
     * the 26dp and 37dp spacing stays white.
     */
    @Composable
    internal fun DocumentTools(onSelectDocument: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
                .background(Color.White)
                .padding(top = 26.dp, bottom = 37.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .width(146.dp)
                    .height(40.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFFFCB873)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "文档工具",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(Modifier.height(20.dp))

            // Both sample cards show fixed text passed in here; no translation runs on this page.
            DocumentExampleCard(
                title = "汉语",
                content = "《文城》讲述了在清末民初的动荡年代,北方青年林祥福与南来女子纪小美相遇、相爱,但小美在生下一女儿后突然离开,再无音讯,林祥福背着女儿一路南下,寻找妻子小美所在的\"文城\"的故事[2]。该书承续了余华民间叙事......",
                isEnglish = false
            )

            Spacer(Modifier.height(16.dp))

            DocumentExampleCard(
                title = "英语",
                content = "Wencheng \"tells the story of Lin Xiangfu, a youngmanfromthenorth,whomeetsand falls in love with Ji Xiaomei, a woman from the south, during the turbulent period of the late Qing Dynasty and early Republic ......",
                isEnglish = true
            )

            Spacer(Modifier.height(22.dp))

            Text(
                text = "-100万字翻译-",
                fontSize = 18.sp,
                color = Color(0xFF333333),
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "文档大小<10MB",
                fontSize = 12.sp,
                color = Color(0xFF666666)
            )
            Spacer(Modifier.height(20.dp))

            // 操作按钮区域
            Box(
                modifier = Modifier
                    .width(189.dp)
                    .height(42.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .background(Color(0xFFFE7F61))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onSelectDocument
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text("选择文档", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
        }


    }
    /**
     * The outer 20dp padding acts as a margin outside the border, while the inner 20dp/18dp
     * padding sits inside it. Of the fixed 192dp height, 156dp is therefore left for the title,
     * two 14dp gaps, the 1dp divider and the body. isEnglish only picks colours, using the orange
     * tone for both title and body when true.
     */
    @Composable
    private fun DocumentExampleCard(title: String, content: String, isEnglish: Boolean) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(192.dp)
                .padding(horizontal = 20.dp) // 卡片左右间距
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .border(width = 1.dp, color = Color(0xFFFFC78D), shape = RoundedCornerShape(16.dp))
                .padding(horizontal = 20.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // 卡片标题
            Text(
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                color = if (isEnglish) Color(0xFFE98D50) else Color.Black,

            )
            Spacer(modifier = Modifier.height(14.dp))

            // 分割线
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFE3E3E3))
            )
            // The body is capped at four lines of 21sp, 84sp in all. Longer sample text is simply
            // cut after the fourth line, since no overflow style is set.
            Spacer(modifier = Modifier.height(14.dp))

            // 卡片内容
            Text(
                text = content,
                fontSize = 14.sp,
                color = if (isEnglish) Color(0xFFE98D50) else Color(0xFF333333),
                textAlign = TextAlign.Justify,
                lineHeight = 21.sp,
                maxLines = 4
            )
        }
    }


     /**
      * clear is called before super.onDestroyView. Because the gate is lazy, this call also
      * creates it if no banner tap ever did.
      */
     override fun onDestroyView() {
         cameraPermissionGate.clear()
         super.onDestroyView()
     }
 }
