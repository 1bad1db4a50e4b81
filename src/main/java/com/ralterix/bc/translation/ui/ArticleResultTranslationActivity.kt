package com.ralterix.bc.translation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.youdao.compositioncorrection.model.EnglishResult

/**
 * Shows one correction: the score card, then each error found, or a card saying none were found.
 */
class ArticleResultTranslationActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val englishResult = intent.getSerializableExtra(EXTRA_RESULT) as? EnglishResult
        setContent {
            OnCreateContent(englishResult, this)
        }
    }

    @Composable
    fun ArticleResultScreenContent(englishResult: EnglishResult) {
        val result = ArticleCorrectionResult(
            overallScore = englishResult.totalScore,
            vocabularyScore = englishResult.wordScore,
            grammarScore = englishResult.grammarScore,
            logicScore = englishResult.structureScore,
            contentScore = englishResult.topicScore,
            comment = englishResult.essayAdvice,
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFFFFBF4))
                .statusBarsPadding(),
            contentPadding = PaddingValues(horizontal = 20.dp)
        ) {
            item { ResultTitle() }
            item { ScoreCardContent(result, this@ArticleResultTranslationActivity) }
            if (englishResult.errors.isEmpty()) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp)
                            .shadow(4.dp, RoundedCornerShape(10.dp), spotColor = Color(0x26000000))
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White)
                            .padding(20.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "作文没有发现明显错误",
                            color = Color(0xFF15B0FC),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            } else {
                items(englishResult.errors) { ErrorCard(it) }
            }
            item { Spacer(Modifier.height(20.dp)) }
        }
    }

    @Composable
    private fun ResultTitle() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = ::finish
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
                text = "批改结果",
                color = Color(0xFF1E1E1E),
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    @Composable
    private fun ErrorCard(error: EnglishResult.SentenceError) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White)
                .padding(16.dp)
        ) {
            Text(text = error.sentence, color = Color(0xFF1E1E1E), fontSize = 14.sp)
            Spacer(Modifier.height(6.dp))
            Text(text = error.reason, color = Color(0xFFE5533D), fontSize = 13.sp)
            Text(text = "建议：${error.suggestion}", color = Color(0xFF4D4D4D), fontSize = 13.sp)
        }
    }

    @Composable
    fun ErrorScreen() {
        Scaffold { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = paddingValues.calculateTopPadding())
                    .statusBarsPadding(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "无法加载批改结果",
                    color = Color(0xFF4D4D4D),
                    fontSize = 16.sp
                )
            }
        }
    }

    /** One detail score: its label and value over a bar filled to fraction. */
    @Composable
    fun ScoreRow(label: String, score: Float, fraction: Float, modifier: Modifier) {
        Column(modifier = modifier) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = label, color = Color(0xFF4D4D4D), fontSize = 12.sp)
                Text(
                    text = score.toInt().toString(),
                    modifier = Modifier.padding(start = 6.dp),
                    color = Color(0xFF28C7FF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(4.dp))
            LinearProgressIndicator(
                progress = { fraction },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = Color(0xFF28C7FF),
                trackColor = Color(0xFFE3F6FF)
            )
        }
    }

    companion object {
        private const val EXTRA_RESULT = "english_result"

        fun start(context: Context, result: EnglishResult) {
            context.startActivity(
                Intent(context, ArticleResultTranslationActivity::class.java).putExtra(EXTRA_RESULT, result)
            )
        }
    }
}
