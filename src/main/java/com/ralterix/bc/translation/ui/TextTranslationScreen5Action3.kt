/*
 * Same call as TextTranslationScreen5Action1: starts LangSwitchTranslationActivity with 0.
 */
package com.ralterix.bc.translation.ui

import android.content.Context

internal class TextTranslationScreen5Action3(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        LangSwitchTranslationActivity.start(context, 0)
    }
}
