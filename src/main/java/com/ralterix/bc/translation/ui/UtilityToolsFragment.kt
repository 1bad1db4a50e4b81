/*
 * Builds a tools page entirely in Jetpack Compose inside a ComposeView and routes each tap to
 * another activity. The screen has a title bar with a settings button, a large banner, and then
 * rows of two cards that come from toolRows(). Each card carries its own click lambda, which
 * usually starts an activity directly. The magnifier card first goes through cameraPermissionGate.
 * The companion object keeps one shared fragment instance, which onDestroy drops so that
 * newInstance can build a new one.
 */
package com.ralterix.bc.translation.ui

import android.content.Intent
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import coil.compose.AsyncImage
import com.base.toolslibrary.activity.ChineseToPinyinActivity
import com.base.toolslibrary.activity.CompassActivity
import com.base.toolslibrary.activity.EatActivity
import com.base.toolslibrary.activity.HuiLvConversionActivity
import com.base.toolslibrary.activity.fangda.FangDaImgActivity
import com.base.toolslibrary.activity.fanjian.FanJianConvertActivity
import com.clean.pic_toolslibrary.ToolsWaterMarkActivity
import com.clean.pic_toolslibrary.pdf.AddPasswordToPdfActivity
import com.clean.pic_toolslibrary.pdf.ImageToPdfActivity
import com.clean.pic_toolslibrary.pdf.PdfCompressActivity
import com.clean.pic_toolslibrary.pdf.PdfToImageActivity
import com.clean.scanlibrary.camera.NewCameraMagnifygActivity
import com.cln.setting.Setting4Activity
import com.example.tallynotes.ui.ManageActivity
import com.ralterix.bc.translation.R

/**
 * The companion's static field holds this fragment between newInstance calls, so a caller that
 * asks again gets the same object until it is destroyed.
 */
class UtilityToolsFragment : Fragment() {
    /**
     * The gate is built on first access, with this fragment as its owner. It then lasts for the
     * whole fragment lifetime, across view re-creations, and is not rebuilt each time onCreateView
     * runs.
     */
    private val cameraPermissionGate by lazy { CameraPermissionGate(this) }

    // A destroyed fragment is not handed out again: the next newInstance builds a fresh one.
    override fun onDestroy() {
        super.onDestroy()
        // The identity check means that destroying an older fragment cannot clear a newer instance
        // that has since been stored in the field.
        if (instance === this) instance = null
    }

    companion object {
        /**
         * The field is static, so it keeps a strong reference to the fragment until onDestroy or
         * setInstance(null) resets it.
         */
        private var instance: UtilityToolsFragment? = null

        // Reuses a single fragment instance once it has been created
        @JvmStatic
        fun newInstance(): UtilityToolsFragment {
            if (getInstance() == null) {
                setInstance(UtilityToolsFragment())
            }
            // The non-null assertion holds here because the branch above stores a new fragment
            // whenever the field was null.
            return getInstance()!!
        }

        fun getInstance(): UtilityToolsFragment? {
            return instance
        }

        /**
         * Passing null lets the next newInstance call create a fresh fragment.
         */
        fun setInstance(fragment: UtilityToolsFragment?) {
            instance = fragment
        }
    }

    /**
     * A new ComposeView is created each time the fragment's view is created. Any state in the
     * composition therefore starts over after the view is destroyed and rebuilt.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // MATCH_PARENT in both directions makes the Compose content fill whatever container hosts
        // the fragment, so the gradient and LazyColumn below can use fillMaxSize.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContent {
            UtilityToolsScreen()
        }
    }

    @Composable
    private fun UtilityToolsScreen() {
        // The two-stop vertical gradient is drawn behind the whole list. Rows scroll over it, and
        // the background itself does not move.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFFFF1E5),
                            Color(0xFFFFD6B4)
                        )
                    )
                )
        ) {
            // The 28dp bottom padding leaves space after the last tool row, so it does not sit
            // flush against the bottom edge when scrolled to the end.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 28.dp)
            ) {
                // The title, banner and their spacers form a single lazy item. They scroll away
                // together as one block ahead of the tool rows.
                item {
                    PageTitle(
                        onSettingsClick = {
                            startActivity(Intent(requireContext(), Setting4Activity::class.java))
                        }
                    )
                    Spacer(Modifier.height(21.dp))
                    HighlightReadingBanner(
                        onClick = {
                            startActivity(Intent(requireContext(), FangDaImgActivity::class.java))
                        }
                    )
                    Spacer(Modifier.height(17.dp))
                }
                // Each row's key is the title of its first card, so those titles must be unique
                // across rows. A row with no cards would make first() throw.
                items(toolRows(), key = { it.first().title }) { row ->
                    ToolRow(row)
                    Spacer(Modifier.height(10.dp))
                }
            }
        }
    }

    @Composable
    private fun PageTitle(onSettingsClick: () -> Unit) {
        // statusBarsPadding comes before height, so the 60dp bar sits below the status-bar inset.
        // The inset adds to the total height instead of being taken out of the 60dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(60.dp)
        ) {
            Text(
                text = "实用工具",
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF222222),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            // The 48dp box gives the 24dp settings icon a larger tap area. indication = null means
            // no ripple appears when it is pressed.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 8.dp)
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onSettingsClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Settings,
                    contentDescription = "设置",
                    modifier = Modifier.size(24.dp),
                    tint = Color.Black
                )
            }
        }
    }

    @Composable
    private fun HighlightReadingBanner(onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(178.dp)
        ) {
            // FillBounds stretches the background drawable to the full banner size, 178dp tall and
            // the width minus 40dp of side padding, without keeping its aspect ratio.
            AsyncImage(
                model = R.drawable.bg_highlight_reading,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 20.dp, end = 14.dp, bottom = 18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image and the text column split the row width that remains after the 16dp
                // and 14dp paddings and the 18dp spacer, in a 0.46 to 0.54 ratio. The image is
                // also capped at 115dp high.
                AsyncImage(
                    model = R.drawable.ic_highlight_reading,
                    contentDescription = "高亮阅读",
                    modifier = Modifier
                        .weight(0.46f)
                        .height(115.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.width(18.dp))
                Column(
                    modifier = Modifier.weight(0.54f),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = "高亮阅读",
                        color = Color(0xFF1E1E1E),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(9.dp))
                    // Three lines at a 17sp line height have to fit in the banner's 178dp, less
                    // the 20dp top and 18dp bottom padding. Longer text is cut off at maxLines.
                    Text(
                        text = "高亮阅读支持文档文字标记、重点批注，直观标识核心内容，阅读、整理资料更高效。",
                        color = Color(0xFF747474),
                        fontSize = 12.sp,
                        lineHeight = 17.sp,
                        maxLines = 3
                    )
                    Spacer(Modifier.height(9.dp))
                    // The clip radius of 23dp is more than half of the 30dp height, so both ends
                    // are fully rounded into a pill. The clickable comes after clip, so the tap
                    // area follows that pill shape.
                    Box(
                        modifier = Modifier
                            .width(102.dp)
                            .height(30.dp)
                            .clip(RoundedCornerShape(23.dp))
                            .background(Color(0xFF08192D))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onClick
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "点击使用",
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }

    /**
     * iconSize is read only when icon is non-null, which is why its default of 0 has no effect on
     * a card without an icon. onClick runs on the main thread from the card's clickable.
     */
    private data class UtilityTool(
        val title: String,
        val subtitle: String,
        val icon: Int? = null,
        val iconSize: Int = 0,
        val onClick: () -> Unit
    )

    /**
     * A new list with new click lambdas is built on every call, and the screen calls it on each
     * recomposition. List order is the on-screen order, and every row here holds two tools.
     */
    private fun toolRows(): List<List<UtilityTool>> {
        return listOf(
            listOf(
                UtilityTool("繁简体转换", "一键切换繁简文字", icon = R.drawable.ic_tool_fanjian, iconSize = 36) {
                    startActivity(Intent(requireContext(), FanJianConvertActivity::class.java))
                },
                UtilityTool("汉字转拼音", "一键切换汉语拼音", icon = R.drawable.ic_tool_pinyin, iconSize = 36) {
                    startActivity(Intent(requireContext(), ChineseToPinyinActivity::class.java))
                }
            ),
            listOf(
                UtilityTool("PDF转图片", "PDF一键转图片", icon = R.drawable.ic_tool_pdf_to_image, iconSize = 32) {
                    startActivity(Intent(requireContext(), PdfToImageActivity::class.java))
                },
                UtilityTool("图片转PDF", "图片一键转PDF", icon = R.drawable.ic_tool_image_to_pdf, iconSize = 32) {
                    startActivity(Intent(requireContext(), ImageToPdfActivity::class.java))
                }
            ),
            listOf(
                UtilityTool("加密PDF", "PDF加密保护", icon = R.drawable.ic_tool_pdf_password, iconSize = 32) {
                    startActivity(Intent(requireContext(), AddPasswordToPdfActivity::class.java))
                },
                UtilityTool("压缩PDF", "PDF一键压缩", icon = R.drawable.ic_tool_pdf_compress, iconSize = 32) {
                    startActivity(Intent(requireContext(), PdfCompressActivity::class.java))
                }
            ),
            listOf(
                UtilityTool("指南针", "精准定位指方向", icon = R.drawable.ic_tool_compass, iconSize = 36) {
                    startActivity(Intent(requireContext(), CompassActivity::class.java))
                },
                UtilityTool("花费记账", "收支明细轻松记", icon = R.drawable.ic_tool_tally, iconSize = 30) {
                    startActivity(Intent(requireContext(), ManageActivity::class.java))
                }
            ),
            listOf(
                UtilityTool("放大镜", "一键放大文字", icon = R.drawable.ic_tool_magnifier, iconSize = 36) {
                    // The magnifier does not start directly. Its launch is passed to the gate as a
                    // block, so starting it depends on what the gate does with that block.
                    cameraPermissionGate.runAfterGranted {
                        NewCameraMagnifygActivity.start(requireActivity(), true)
                    }
                },
                UtilityTool("汇率换算", "实时汇率快速算", icon = R.drawable.ic_tool_exchange_rate, iconSize = 36) {
                    startActivity(Intent(requireContext(), HuiLvConversionActivity::class.java))
                }
            ),
            listOf(
                UtilityTool("添加水印", "一键添加保护隐私", icon = R.drawable.ic_tool_watermark, iconSize = 33) {
                    startActivity(Intent(requireContext(), ToolsWaterMarkActivity::class.java))
                },
                UtilityTool("日期计算器", "日期天数精准算", icon = R.drawable.ic_tool_date_calculator, iconSize = 36) {
                    // The target activity receives a fixed string extra under the key "KEY". The
                    // receiving side must read that exact key name.
                    val intent = Intent(requireContext(), EatActivity::class.java).apply {
                        putExtra("KEY", "https://ol.woobx.cn/tool/date-calculator")
                    }
                    startActivity(intent)
                }
            )
        )
    }

    @Composable
    private fun ToolRow(
        tools: List<UtilityTool>
    ) {
        // Each card gets weight 1 after the 40dp of side padding and one 15dp gap are taken out.
        // On a 360dp-wide screen that gives (360 − 40 − 15) / 2 = 152.5dp per card. A row with a
        // single card would fill the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            tools.forEach { tool ->
                ToolCard(
                    tool = tool,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }

    @Composable
    private fun ToolCard(
        tool: UtilityTool,
        modifier: Modifier = Modifier
    ) {
        // The order of modifiers matters here. shadow comes before clip so the shadow is drawn
        // outside the rounded shape. clickable comes before padding so the padded area also reacts
        // to taps.
        Row(
            modifier = modifier
                .height(66.dp)
                .shadow(4.dp, RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = tool.onClick
                )
                .padding(start = if (tool.icon == null) 56.dp else 12.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only when an icon is present is the image shown at iconSize dp and followed by the
            // 8dp gap. Cards without an icon rely on the wider start padding above instead.
            if (tool.icon != null) {
                AsyncImage(
                    model = tool.icon,
                    contentDescription = tool.title,
                    modifier = Modifier.size(tool.iconSize.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            Column(
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = tool.title,
                    color = Color(0xFF1E1E1E),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = tool.subtitle,
                    color = Color(0xFF777777),
                    fontSize = 10.sp,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * The gate is cleared before super.onDestroyView, while the view is still attached. Because
     * the gate is lazy, this call creates it here if no tool ever used it.
     */
    override fun onDestroyView() {
        cameraPermissionGate.clear()
        super.onDestroyView()
    }
}
