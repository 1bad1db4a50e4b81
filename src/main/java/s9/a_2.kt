package s9

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The saved camera-permission record: whether the permission was granted and whether the user has
 * refused it before. d() reads the record back from the app's preferences; f and g write it.
 */
object a_2 {
    private const val PREFS = "camera_permission_record"
    private const val KEY_GRANTED = "granted"
    private const val KEY_DENIED = "denied"

    private var denied = false

    private fun prefs() = Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun d() {
        denied = prefs().getBoolean(KEY_DENIED, false)
    }

    fun b(): Boolean = denied

    fun f(granted: Boolean) {
        prefs().edit().putBoolean(KEY_GRANTED, granted).apply()
    }

    fun g(denied: Boolean) {
        this.denied = denied
        prefs().edit().putBoolean(KEY_DENIED, denied).apply()
    }
}
