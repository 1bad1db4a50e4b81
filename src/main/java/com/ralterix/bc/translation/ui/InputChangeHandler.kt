package com.ralterix.bc.translation.ui

import androidx.compose.ui.text.input.TextFieldValue as n0_2
import androidx.compose.runtime.MutableState as k1_2

internal class InputChangeHandler(
    private val inputText: k1_2<n0_2>,
) : (String) -> Unit {
    override fun invoke(content: String) {
        // Input longer than 5000 characters is ignored
        if (content.length <= 5000) {
            // Exactly 5000 characters is still accepted; longer edits are dropped whole, not
            // truncated.
            inputText.value = n0_2(content)
        }
    }
}
