package com.ralterix.bc.translation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.ralterix.bc.translation.model.TranslateLanguage
import com.ralterix.bc.translation.ui.TextTranslationFragment.TextTranslationFragmentUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import translate.service.TranslateService

/**
 * Text translation state: the chosen languages, the history of results (newest first), the
 * loading flag and the error to show once. The (Application, SavedStateHandle) constructor is the
 * one the default factory fills with the screen's own Application.
 */
class TranslationViewModel(
    application: Application,
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow(
        TextTranslationFragmentUiState(
            sourceLanguage = TranslateLanguage.source(application),
            targetLanguage = TranslateLanguage.target(application),
        ),
    )
    val uiState: StateFlow<TextTranslationFragmentUiState> = _uiState.asStateFlow()

    /** Blank text is refused with a message; otherwise the result heads the history. */
    fun translate(sourceText: String) {
        if (sourceText.isBlank()) {
            _uiState.update { it.copy(errorMessage = "请输入要翻译的文本") }
            return
        }
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        val state = _uiState.value
        val result = TranslateService.translate(
            sourceText,
            state.sourceLanguage.code,
            state.targetLanguage.code,
        )
        _uiState.update {
            it.copy(isLoading = false, translateHistory = listOf(result) + it.translateHistory)
        }
    }

    fun swapLanguages() {
        TranslateLanguage.swap(getApplication())
        reloadLanguages()
    }

    /** Reads the saved language choice back, e.g. after the picker screen closes. */
    fun reloadLanguages() {
        val context = getApplication<Application>()
        _uiState.update {
            it.copy(
                sourceLanguage = TranslateLanguage.source(context),
                targetLanguage = TranslateLanguage.target(context),
            )
        }
    }

    fun consumeError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun clearError() {
        consumeError()
    }
}
