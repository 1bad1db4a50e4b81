package com.ralterix.bc.translation.ui

import androidx.compose.ui.text.input.TextFieldValue as n0_2
import androidx.compose.runtime.MutableState as k1_2

internal class ClearInputAction(
    private val inputText: k1_2<n0_2>,
) : () -> Unit {
    override fun invoke() {
        // Replaces the held value with a new n0_2 of empty text.
        inputText.value = n0_2("")
    }
}
