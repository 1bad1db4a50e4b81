package permission

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The saved camera-permission record: whether the permission was granted and whether the user has
 * refused it before. load() reads the record back from the app's preferences; setGranted and
 * setDenied write it.
 */
object CameraPermissionRecord {
    private const val PREFS = "camera_permission_record"
    private const val KEY_GRANTED = "granted"
    private const val KEY_DENIED = "denied"

    private var denied = false

    private fun prefs() = Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun load() {
        denied = prefs().getBoolean(KEY_DENIED, false)
    }

    fun isDenied(): Boolean = denied

    fun setGranted(granted: Boolean) {
        prefs().edit().putBoolean(KEY_GRANTED, granted).apply()
    }

    fun setDenied(denied: Boolean) {
        this.denied = denied
        prefs().edit().putBoolean(KEY_DENIED, denied).apply()
    }
}
