/*
 * Draws a score card for a correction result. A background drawable is stretched across the whole
 * card. Over it, in order, come the overall score, four sub-scores in two rows of two, and the
 * written comment. Each value is read directly from the ArticleCorrectionResult. Drawing each
 * sub-score is delegated to the activity's ScoreRow, which receives both the raw score and that
 * score divided by 100.
 */
package com.ralterix.bc.translation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralterix.bc.translation.R

@Composable
internal fun ScoreCardContent(
    result: ArticleCorrectionResult,
    activity: ArticleResultTranslationActivity,
) {
    val fillWidth = Modifier.fillMaxWidth()
    Box(
        modifier = fillWidth,
    ) {

        // The image uses matchParentSize, so it takes the Box's size from the Column drawn after
        // it instead of sizing the card itself. FillBounds then stretches the drawable to that
        // size without keeping its aspect ratio.
        AsyncImage(
            model = R.drawable.bg_score_card,
            contentDescription = "背景",
            modifier = Modifier.fillMaxWidth().matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )
        val columnModifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
        // One end alignment is shared by the heading, the overall score and the sub-score rows, so
        // all of them line up against the right edge of the card.
        val alignment = Alignment.End
        val verticalAlignment = Alignment.CenterVertically
        Column(
            modifier = columnModifier,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = alignment
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = alignment
                ) {
                    Text(
                        text = "综合评分",
                        color = Color(0xFF1E1E1E),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Row(
                        verticalAlignment = verticalAlignment
                    ) {
                        // If the score has a fractional part, toInt drops it instead of rounding,
                        // so 87.9 is shown as 87.
                        Text(
                            text = result.overallScore.toInt().toString(),
                            color = Color(0xFF28C7FF),
                            fontSize = 75.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        // The bottom padding is counted in the row's vertical centering, so the
                        // small unit label sits higher than the middle of the large number.
                        Text(
                            text = "分",
                            modifier = Modifier.padding(bottom = 20.dp),
                            color = Color(0xFF28C7FF),
                            fontSize = 20.sp,
                        )
                    }
                }

                Spacer(Modifier.height(24.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = alignment
                ) {
                    // Both ScoreRows take weight 1, so they split whatever width is left after the
                    // 10dp gap equally; each of the two rows holds exactly two scores.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The fourth argument scales the score to a fraction of 100, so a
                        // vocabulary score of 80 passes 0.8. The same division by 100 is repeated
                        // for each of the four scores.
                        activity.ScoreRow(
                            "词汇得分",
                            result.vocabularyScore,
                            result.vocabularyScore / 100.0f,
                            Modifier.weight(1.0f),
                        )
                        activity.ScoreRow(
                            "语法得分",
                            result.grammarScore,
                            result.grammarScore / 100.0f,
                            Modifier.weight(1.0f),
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        activity.ScoreRow(
                            "逻辑得分",
                            result.logicScore,
                            result.logicScore / 100.0f,
                            Modifier.weight(1.0f),
                        )
                        activity.ScoreRow(
                            "内容得分",
                            result.contentScore,
                            result.contentScore / 100.0f,
                            Modifier.weight(1.0f),
                        )
                    }
                }
            }

            Spacer(Modifier.height(30.dp))
            // run here only limits the scope of commentModifier to the comment section.
            run {
                val commentModifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 18.dp)
                // 底部评分点评
                Column(
                    commentModifier,
                ) {
                    Text(
                        text = "点评",
                        color = Color(0xFF1E1E1E),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(6.dp))
                    // The comment has no line limit, so long text wraps with 20sp line spacing and
                    // makes the card, and its stretched background, taller.
                    Text(
                        text = result.comment,
                        color = Color(0xFF4D4D4D),
                        fontSize = 12.sp,
                        lineHeight = 20.sp,
                    )
                }
            }
        }
    }
}
