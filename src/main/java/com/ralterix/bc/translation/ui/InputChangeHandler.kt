/*
 * Stores edited text in the shared Compose input state, dropping edits longer than the limit.
 */
package com.ralterix.bc.translation.ui

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState

internal class InputChangeHandler(
    private val inputText: MutableState<TextFieldValue>,
) : (String) -> Unit {
    override fun invoke(content: String) {
        // Input longer than 5000 characters is ignored
        if (content.length <= 5000) {
            // A fresh TextFieldValue is built from the text alone, so any previous selection is
            // not kept.
            inputText.value = TextFieldValue(content)
        }
    }
}
