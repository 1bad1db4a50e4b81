/*
 * The screen observes uiState and calls setGrade, correctArticle and the two clear methods.
 * correctArticle reads the grade when it is called and sets the loading flag. It then scores the
 * text on the Default dispatcher and writes the result and loading=false into the state in one
 * update.
 */
package com.ralterix.bc.translation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.youdao.compositioncorrection.CompositionCorrection
import com.youdao.compositioncorrection.model.EnglishResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * selectedGrade starts at the third entry of CorrectionGrades.grades.
 */
data class ArticleCorrectionUiState(
    val correctionResult: EnglishResult? = null,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val selectedGrade: String = CorrectionGrades.grades[2],
)

class ArticleCorrectionViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(ArticleCorrectionUiState())
    val uiState: StateFlow<ArticleCorrectionUiState> = _uiState.asStateFlow()

    fun setGrade(grade: String) {
        _uiState.update { it.copy(selectedGrade = grade) }
    }

    /** Scores the essay at the selected grade; the result lands in correctionResult, a refusal in errorMessage. */
    fun correctArticle(text: String) {
        // Blank text only sets the error; loading and the previous result stay as they were.
        if (text.isBlank()) {
            _uiState.update { it.copy(errorMessage = "请输入要批改的作文") }
            return
        }
        // The grade is captured before launching, so a setGrade during a running correction does
        // not affect it.
        val grade = _uiState.value.selectedGrade
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The correction runs off the main thread; the state is updated back in
            // viewModelScope.
            val result = withContext(Dispatchers.Default) { CompositionCorrection.correct(text, grade) }
            _uiState.update { it.copy(correctionResult = result, isLoading = false) }
        }
    }

    fun clearResult() {
        // Only the result is cleared; an error message is left in place.
        _uiState.update { it.copy(correctionResult = null) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
}
