package permission

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.ralterix.bc.translation.R

/**
 * Explanation dialog shown before the system camera prompt. Its message view
 * (R.id.tv_permission_message) is set by the caller; the two buttons close the dialog and report
 * the choice to the listener given to setListener.
 * Back and outside taps do not close it, so every dialog ends in onAgree or onCancel.
 */
class CameraPermissionDialog(activity: Activity, style: Int) : Dialog(activity, style) {

    interface Listener {
        fun onAgree()
        fun onCancel()
    }

    private var listener: Listener? = null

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

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
