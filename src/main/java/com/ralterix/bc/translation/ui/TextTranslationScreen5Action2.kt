/*
 * When invoked, passes the stored context to PageNavigator.open and does nothing else.
 */
package com.ralterix.bc.translation.ui

import android.content.Context
import navigation.PageNavigator

internal class TextTranslationScreen5Action2(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        PageNavigator.open(context)
    }
}
