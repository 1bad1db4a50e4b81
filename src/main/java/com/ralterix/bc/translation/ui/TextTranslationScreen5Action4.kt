/*
 * Starts LangSwitchTranslationActivity with 1, the only Screen5 action not passing 0.
 */
package com.ralterix.bc.translation.ui

import android.content.Context

internal class TextTranslationScreen5Action4(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        LangSwitchTranslationActivity.start(context, 1)
    }
}
