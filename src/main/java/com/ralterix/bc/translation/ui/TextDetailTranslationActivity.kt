/*
 * Callers pass six strings to start, which stores them as extras. onCreate reads them back and
 * lays out two TextBlock cards, the source text and then the translation, each under its language
 * label and with its own read-aloud text. Tapping that text hands the card's speak URL to AudioMgr
 * through speak, and only playback errors surface, as a toast. AudioMgr is released when the
 * activity is destroyed.
 */
package com.ralterix.bc.translation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralterix.bc.translation.audio.AudioMgr

/**
 * Shows one translation in full: the source text and its language, the translation and its
 * language, each with a read-aloud button that plays its speak URL through AudioMgr.
 */
class TextDetailTranslationActivity : ComponentActivity() {

    /**
     * Intent keys shared by start and onCreate; renaming one means changing both uses.
     */
    companion object {
        private const val EXTRA_SOURCE_TEXT = "sourceText"
        private const val EXTRA_TRANSLATIONS = "translations"
        private const val EXTRA_FROM = "fromLanguage"
        private const val EXTRA_TO = "toLanguage"
        private const val EXTRA_SOURCE_SPEAK = "sourceSpeakUrl"
        private const val EXTRA_TRANSLATION_SPEAK = "translationSpeakUrl"

        fun start(
            context: Context,
            sourceText: String,
            translations: String,
            fromLanguage: String,
            toLanguage: String,
            sourceSpeakAssetUrl: String,
            translationSpeakAssetUrl: String,
        ) {
            val intent = Intent(context, TextDetailTranslationActivity::class.java)
                .putExtra(EXTRA_SOURCE_TEXT, sourceText)
                .putExtra(EXTRA_TRANSLATIONS, translations)
                .putExtra(EXTRA_FROM, fromLanguage)
                .putExtra(EXTRA_TO, toLanguage)
                .putExtra(EXTRA_SOURCE_SPEAK, sourceSpeakAssetUrl)
                .putExtra(EXTRA_TRANSLATION_SPEAK, translationSpeakAssetUrl)
            // A non-Activity context can only start an activity in a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The whole page scrolls as one column, so long texts push the second card down
            // instead of being cut off.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFFFFFDFB))
                    .statusBarsPadding()
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
            ) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Closes the detail screen.
                    Text(text = "返回", fontSize = 16.sp, modifier = Modifier.clickable { finish() })
                    Text(
                        text = "翻译详情",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 20.dp),
                    )
                }
                // A missing text or language extra shows as blank; the speak URL stays nullable
                // and is passed to speak unchanged.
                TextBlock(
                    language = intent.getStringExtra(EXTRA_FROM).orEmpty(),
                    text = intent.getStringExtra(EXTRA_SOURCE_TEXT).orEmpty(),
                    speakLabel = "朗读原文",
                    speakUrl = intent.getStringExtra(EXTRA_SOURCE_SPEAK),
                )
                // Same layout for the translation, fed from the translation and target-language
                // extras.
                TextBlock(
                    language = intent.getStringExtra(EXTRA_TO).orEmpty(),
                    text = intent.getStringExtra(EXTRA_TRANSLATIONS).orEmpty(),
                    speakLabel = "朗读译文",
                    speakUrl = intent.getStringExtra(EXTRA_TRANSLATION_SPEAK),
                )
            }
        }
    }

    /**
     * Draws one white rounded card: a grey language label, the text itself, and a tappable label
     * that plays speakUrl.
     */
    @Composable
    private fun TextBlock(language: String, text: String, speakLabel: String, speakUrl: String?) {
        Column(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .padding(13.dp),
        ) {
            Text(text = language, fontSize = 14.sp, color = Color(0xFF938A8A))
            Text(text = text, fontSize = 16.sp, color = Color(0xFF222222), modifier = Modifier.padding(top = 6.dp))
            // Each tap calls speak again with the same URL; no state here tracks whether audio is
            // already playing.
            Text(
                text = speakLabel,
                fontSize = 14.sp,
                color = Color(0xFFE08A3C),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .clickable { speak(speakUrl) },
            )
        }
    }

    /**
     * Passes the URL, which may be null, straight to AudioMgr. Success and the end of playback are
     * ignored, and an error string becomes a short toast.
     */
    private fun speak(url: String?) {
        AudioMgr.startPlayVoice(url, object : AudioMgr.PlayCallback {
            // Nothing is shown when playback starts.
            override fun onSuccess() {}

            override fun onError(error: String) {
                Toast.makeText(this@TextDetailTranslationActivity, error, Toast.LENGTH_SHORT).show()
            }

            // Nothing is shown when playback ends.
            override fun onPlayOver() {}
        })
    }

    override fun onDestroy() {
        // AudioMgr is released before the activity finishes its own teardown.
        AudioMgr.release()
        super.onDestroy()
    }
}
