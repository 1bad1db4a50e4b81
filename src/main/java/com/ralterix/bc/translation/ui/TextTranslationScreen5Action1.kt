/*
 * When invoked, starts LangSwitchTranslationActivity from the stored context, passing 0.
 */
package com.ralterix.bc.translation.ui

import android.content.Context

internal class TextTranslationScreen5Action1(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        LangSwitchTranslationActivity.start(context, 0)
    }
}
