/*
 * Keeps one font size in private preferences and shows it on a preview line and a label. The seek
 * bar's progress is an offset from the minimum, so every read adds MIN_SP and every write
 * subtracts it. The listener is attached before the saved value is applied, and show() is also
 * called directly, so the first preview is right whatever the saved size.
 */
package com.base.tools

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R

/** Text size: chosen on the seek bar (12–30sp), previewed as it moves, kept when saved and shown again on reopening. */
class TextSizeSettingsActivity : AppCompatActivity() {
    private lateinit var preview: TextView
    private lateinit var value: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_size_settings)
        findViewById<TextView>(R.id.text_size_back).setOnClickListener { finish() }
        preview = findViewById(R.id.text_size_preview)
        value = findViewById(R.id.text_size_value)
        val seekBar = findViewById<SeekBar>(R.id.text_size_seek_bar)
        val prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Progress runs from 0 to 18, one step per sp; for example, progress 4 means 16sp, the
        // default.
        seekBar.max = MAX_SP - MIN_SP
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for the user's drags and for the progress set in code below, so the preview
            // follows both.
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) = show(MIN_SP + progress)
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        val saved = prefs.getInt(KEY_SIZE, DEFAULT_SP)
        seekBar.progress = saved - MIN_SP
        // Setting progress fires the listener only when the value changes; a saved 12sp leaves
        // progress at 0, so nothing fires and this call draws the first preview.
        show(saved)
        findViewById<Button>(R.id.text_size_save).setOnClickListener {
            // Stores the bar's current value; apply() writes in the background without blocking
            // the click.
            prefs.edit().putInt(KEY_SIZE, MIN_SP + seekBar.progress).apply()
            Toast.makeText(this, R.string.text_size_saved, Toast.LENGTH_SHORT).show()
        }
    }

    private fun show(sizeSp: Int) {
        // Uses the SP unit, so the preview also scales with the system font setting.
        preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
        value.text = getString(R.string.text_size_value, sizeSp)
    }

    companion object {
        /**
         * Sizes saved earlier are found only while the file name and key stay the same.
         */
        private const val PREFS = "text_size"
        private const val KEY_SIZE = "size_sp"
        private const val MIN_SP = 12
        private const val MAX_SP = 30
        private const val DEFAULT_SP = 16
    }
}
