package settings

import android.content.Context

/** Told each time the settings screen is about to open: it records how often and when it was last opened. */
object SettingsEntry {
    fun onOpen(ctx: Context) {
        val prefs = ctx.getSharedPreferences("settings_entry", Context.MODE_PRIVATE)
        prefs.edit()
            .putInt("open_count", prefs.getInt("open_count", 0) + 1)
            .putLong("last_open", System.currentTimeMillis())
            .apply()
    }
}
