package com.ralterix.bc.translation.ui

import com.youdao.compositioncorrection.model.EnglishResult

import androidx.compose.runtime.Composable

/**
 * The activity is passed in so its screen composables can be called from this file.
 */
@Composable
internal fun OnCreateContent(
    englishResult: EnglishResult?,
    activity: ArticleResultTranslationActivity,
) {
    // Without a correction result only the error screen is shown
    englishResult?.let {
        activity.ArticleResultScreenContent(it)
    } ?: activity.ErrorScreen()
}
