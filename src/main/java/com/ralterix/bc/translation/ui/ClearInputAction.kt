package com.ralterix.bc.translation.ui

import c3.n0_2
import j1.k1_2

internal class ClearInputAction(
    private val inputText: k1_2<n0_2>,
) : () -> Unit {
    override fun invoke() {
        // Replaces the held value with a new n0_2 of empty text.
        inputText.value = n0_2("")
    }
}
