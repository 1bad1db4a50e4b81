package com.ralterix.bc.translation.ui

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState

internal class ClearInputAction(
    private val inputText: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        // Replaces the held value with a new TextFieldValue of empty text.
        inputText.value = TextFieldValue("")
    }
}
