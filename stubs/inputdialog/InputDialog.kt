/*
 * Stands in for the text-input dialog library that the app calls, which the registry does not
 * serve: a dialog with a title, one input field with a hint, and cancel / OK buttons. OK hands the
 * typed text to onOk; cancel calls onCancel. setDefaultText sets the text the field starts with,
 * setInputType its input type.
 */
package inputdialog

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog

class InputDialog(
    private val context: Context,
    private val title: String,
    private val hint: String,
    private val cancelText: String,
    private val okText: String,
    private val onOk: (String) -> Unit,
    private val onCancel: () -> Unit,
) {
    private var defaultText = ""
    private var inputType = InputType.TYPE_CLASS_TEXT

    fun setDefaultText(text: String): InputDialog {
        defaultText = text
        return this
    }

    fun setInputType(type: Int): InputDialog {
        // A bare flag such as TYPE_TEXT_FLAG_CAP_WORDS is taken as a flag on plain text.
        inputType = if (type and InputType.TYPE_MASK_CLASS == 0) type or InputType.TYPE_CLASS_TEXT else type
        return this
    }

    fun show(): AlertDialog {
        val input = EditText(context).apply {
            hint = this@InputDialog.hint
            inputType = this@InputDialog.inputType
            setText(defaultText)
            setSelection(text.length)
        }
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        val container = FrameLayout(context).apply {
            setPadding(padding, padding / 2, padding, 0)
            addView(input)
        }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setView(container)
            .setNegativeButton(cancelText) { _, _ -> onCancel() }
            .setPositiveButton(okText) { _, _ -> onOk(input.text.toString()) }
            .show()
    }
}
