package com.ralterix.bc.translation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * A controlled text field: the caller owns value, so onValueChange must write the new text back or
 * typing shows no change; enabled and textStyle pass straight to BasicTextField.
 */
@Composable
fun KeyboardAwareInputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    // Remembered so the scroll offset survives recomposition while the text changes; the field
    // scrolls only when modifier bounds its height.
    val scrollState = rememberScrollState()
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        // Keep the field above the soft keyboard and scrollable when it grows
        modifier = modifier
            .imePadding()
            .verticalScroll(scrollState),
        enabled = enabled,
        textStyle = textStyle,
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding),
                contentAlignment = Alignment.CenterStart
            ) {
                // The check uses the caller's value, so the placeholder shows only for an empty
                // string; a single space already hides it.
                if (value.isEmpty()) {
                    placeholder()
                }
                // Drawn after the placeholder, so the text layer sits above it in the Box, with
                // both aligned CenterStart inside contentPadding.
                innerTextField()
            }
        }
    )
}
