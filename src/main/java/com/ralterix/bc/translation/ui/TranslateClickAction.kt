package com.ralterix.bc.translation.ui

import android.content.Context
import android.widget.Toast
import com.ralterix.bc.translation.viewmodel.TranslationViewModel
import j1.k1_2
import c3.n0_2
import sh.g_2

internal class TranslateClickAction(
    private val context: Context,
    private val viewModel: TranslationViewModel,
    private val inputText: k1_2<n0_2>,
) : () -> Unit {
    override fun invoke() {
        // When g_2.t accepts the text, only a toast is shown and the view model is not called.
        if (g_2.t(inputText.value.h())) {
            Toast.makeText(context, "请输入要翻译的文本", Toast.LENGTH_SHORT).show()
        } else {
            // The text is read again at click time, so the latest input is sent.
            viewModel.translate(inputText.value.h())
        }
    }
}
