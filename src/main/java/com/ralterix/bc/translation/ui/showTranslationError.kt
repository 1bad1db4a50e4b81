/*
 * Shows any pending error message as a short toast and then clears it in the view model.
 */
package com.ralterix.bc.translation.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.ralterix.bc.translation.viewmodel.TranslationViewModel

internal suspend fun showTranslationError(
    uiState: State<TextTranslationFragment.TextTranslationFragmentUiState>,
    context: Context,
    viewModel: TranslationViewModel
) {
    val errorMessage = uiState.value.errorMessage ?: return
    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
    // Clearing the error means a later call with the same state will not show the toast again.
    viewModel.clearError()
}
