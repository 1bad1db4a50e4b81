package com.cln.setting

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R
import org.json.JSONArray
import org.json.JSONObject

/** Feedback entry: a non-blank text is kept on the device with its time, and the user is thanked. */
class FeedBackSettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back_setting)
        findViewById<TextView>(R.id.feedback_back).setOnClickListener { finish() }
        val input = findViewById<EditText>(R.id.feedback_input)
        findViewById<Button>(R.id.feedback_submit).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            save(text)
            input.setText("")
            Toast.makeText(this, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
        }
    }

    private fun save(text: String) {
        val prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val entries = JSONArray(prefs.getString(KEY_ENTRIES, "[]"))
        entries.put(JSONObject().put("text", text).put("time", System.currentTimeMillis()))
        prefs.edit().putString(KEY_ENTRIES, entries.toString()).apply()
    }

    companion object {
        private const val PREFS = "feedback"
        private const val KEY_ENTRIES = "entries"
    }
}
