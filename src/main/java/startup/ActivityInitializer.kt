package startup

import android.app.Activity
import com.blankj.utilcode.util.Utils

/**
 * Runs first in the launcher activity: sets up the utility library (PathUtils and the other
 * utilcode helpers need the application) before any screen uses it.
 */
object ActivityInitializer {
    fun init(activity: Activity) {
        Utils.init(activity.application)
    }
}
