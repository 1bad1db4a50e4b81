package viewmodel

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import org.json.JSONArray
import org.json.JSONObject

import values.AccountPageType

/**
 * Holds which form the add-account page shows and the entries kept for it. Each page type keeps
 * its own list in SharedPreferences, as a JSON array of objects with that type's fields.
 */
class AddAccountViewModel : ViewModel() {
    val pageType = MutableLiveData<AccountPageType>()

    /** The kept entries of the page type last loaded, one display line each, oldest first. */
    val entries = MutableLiveData<List<String>>()

    fun loadEntries(ctx: Context, type: AccountPageType) {
        val array = readAll(prefsOf(ctx), type)
        entries.value = (0 until array.length()).map { lineOf(type, array.getJSONObject(it)) }
    }

    /**
     * Keeps one entry made of the given values, in the order of the type's fields. Returns false,
     * keeping nothing, when a value is blank.
     */
    fun addEntry(ctx: Context, type: AccountPageType, inputs: List<String>): Boolean {
        if (inputs.any { it.isBlank() }) return false
        val entry = JSONObject()
        fieldsOf(type).forEachIndexed { i, name -> entry.put(name, inputs[i].trim()) }
        val prefs = prefsOf(ctx)
        val array = readAll(prefs, type).put(entry)
        prefs.edit().putString(keyOf(type), array.toString()).apply()
        loadEntries(ctx, type)
        return true
    }

    private fun prefsOf(ctx: Context) = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun readAll(prefs: SharedPreferences, type: AccountPageType) = JSONArray(prefs.getString(keyOf(type), "[]"))

    // The password is kept but never shown in the list.
    private fun lineOf(type: AccountPageType, entry: JSONObject): String = when (type) {
        AccountPageType.AUTH -> entry.getString("platform") + " · " + entry.getString("username")
        AccountPageType.DATA -> entry.getString("name") + "：" + entry.getString("content")
    }

    private fun fieldsOf(type: AccountPageType): List<String> = when (type) {
        AccountPageType.AUTH -> listOf("platform", "username", "password")
        AccountPageType.DATA -> listOf("name", "content")
    }

    private fun keyOf(type: AccountPageType) = "entries_" + type.name.lowercase()

    private companion object {
        const val PREFS_NAME = "add_account"
    }
}
