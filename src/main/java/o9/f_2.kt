package o9

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.ralterix.bc.translation.R

/**
 * Explanation dialog shown before the system camera prompt. Its message view (i9.c_2.d0) is set by
 * the caller; the two buttons close the dialog and report the choice to the listener given to h.
 * Back and outside taps do not close it, so every dialog ends in onAgree or onCancel.
 */
class f_2(activity: Activity, style: Int) : Dialog(activity, style) {

    interface a_2 {
        fun onAgree()
        fun onCancel()
    }

    private var listener: a_2? = null

    init {
        setContentView(R.layout.dialog_camera_permission)
        setCancelable(false)
        findViewById<TextView>(R.id.btn_permission_agree)?.setOnClickListener {
            dismiss()
            listener?.onAgree()
        }
        findViewById<TextView>(R.id.btn_permission_cancel)?.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }

    fun h(listener: a_2) {
        this.listener = listener
    }
}
