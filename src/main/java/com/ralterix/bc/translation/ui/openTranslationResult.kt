/*
 * Opens the detail screen for a finished translation, using the languages from the current UI
 * state, and then reports the result to the fragment's optional success callback.
 */
package com.ralterix.bc.translation.ui

import android.content.Context
import androidx.compose.runtime.State
import com.ralterix.bc.translation.model.TranslateData

internal suspend fun openTranslationResult(
    latestResult: TranslateData?,
    context: Context,
    fragment: TextTranslationFragment,
    uiState: State<TextTranslationFragment.TextTranslationFragmentUiState>
) {
    // A null result means there is nothing to show.
    latestResult ?: return
    // While a translation is still loading, nothing happens, which prevents opening a stale or
    // partial result.
    if (!uiState.value.isLoading) {
        TextDetailTranslationActivity.start(
            context = context,
            sourceText = latestResult.query,
            translations = latestResult.translates().trim(),
            fromLanguage = uiState.value.fromLanguage,
            toLanguage = uiState.value.toLanguage,
            sourceSpeakAssetUrl = latestResult.translateModel.speakUrl,
            translationSpeakAssetUrl = latestResult.translateModel.resultSpeakUrl
        )
        // The callback runs only after the detail screen has been started, and it is skipped if no
        // callback is set.
        fragment.onTranslateSuccess?.invoke(latestResult)
    }
}
