/*
 * Screens call openPreferredLanguageDialog, which starts this activity with type 0 for the source
 * side or 1 for the target. onCreate reads the type once and reads the currently saved language
 * for that side. It then builds the list: every language for the source, all but AUTO for the
 * target. Tapping a row saves it with TranslateLanguage.pick and finishes, so the caller's
 * reloadLanguages picks it up on resume. Leaving through the top-left text finishes without saving
 * anything.
 */
package com.ralterix.bc.translation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralterix.bc.translation.model.TranslateLanguage
import com.ralterix.bc.translation.viewmodel.TranslationViewModel

/**
 * The language picker. Type 0 picks the source language (automatic detection included), type 1
 * the target. The choice is saved and the screen closes; the text tab reads it back on resume.
 */
class LangSwitchTranslationActivity : ComponentActivity() {

    companion object {
        /**
         * Intent key carrying the side: 0 means source, anything else means target.
         */
        private const val EXTRA_TYPE = "type"

        fun start(context: Context, type: Int) {
            val intent = Intent(context, LangSwitchTranslationActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
            // A non-Activity context can only start an activity in a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to 0 and so means source; a type of 1, or any other non-zero
        // value, means target.
        val isSource = intent.getIntExtra(EXTRA_TYPE, 0) == 0
        // Read once, only to decide which row gets the check mark.
        val current = if (isSource) TranslateLanguage.source(this) else TranslateLanguage.target(this)
        // Every entry is listed for the source side. The target side drops AUTO, so automatic
        // detection can never be saved as a target.
        val languages = TranslateLanguage.entries.filter { isSource || it != TranslateLanguage.AUTO }
        setContent {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .statusBarsPadding(),
            ) {
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    // Finishes without calling pick, so the saved choice stays as it was.
                    Text(
                        text = "返回",
                        fontSize = 16.sp,
                        modifier = Modifier.clickable { finish() },
                    )
                    // The title text depends only on the side read from the intent.
                    Text(
                        text = if (isSource) "选择源语言" else "选择目标语言",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 20.dp),
                    )
                }
                LazyColumn {
                    // One clickable row for each allowed language, in the enum's declared order.
                    items(languages) { language ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Saving comes before finish, so the choice is stored by the
                                    // time the calling screen resumes and reloads it.
                                    TranslateLanguage.pick(this@LangSwitchTranslationActivity, isSource, language)
                                    finish()
                                }
                                .padding(horizontal = 20.dp, vertical = 14.dp),
                        ) {
                            Text(text = language.getLabel(), fontSize = 16.sp, modifier = Modifier.weight(1f))
                            // Compares with the language read at creation; the screen closes on
                            // any pick, so this mark never needs to change.
                            if (language == current) {
                                Text(text = "✓", fontSize = 16.sp, color = Color(0xFFE08A3C))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Opens the one language picker for the source or the target side. The picked language reaches
 * the view model when the calling screen resumes (TranslationViewModel.reloadLanguages).
 */
fun openPreferredLanguageDialog(
    context: Context,
    viewModel: TranslationViewModel,
    isSource: Boolean,
    isConversation: Boolean,
) {
    // Maps the side to the picker's type extra: true gives 0, false gives 1.
    LangSwitchTranslationActivity.start(context, if (isSource) 0 else 1)
}
