package com.ralterix.bc.translation.ui

import android.content.Context
import android.widget.Toast
import com.ralterix.bc.translation.viewmodel.TranslationViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TranslateClickAction(
    private val context: Context,
    private val viewModel: TranslationViewModel,
    private val inputText: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        // When isBlank accepts the text, only a toast is shown and the view model is not called.
        if (inputText.value.text.isBlank()) {
            Toast.makeText(context, "请输入要翻译的文本", Toast.LENGTH_SHORT).show()
        } else {
            // The text is read again at click time, so the latest input is sent.
            viewModel.translate(inputText.value.text)
        }
    }
}
