/*
 * Turns the typed text into pinyin when the button is pressed: convert() rejects blank input and
 * hands the text to toPinyin(), which asks pinyin4j for each character's readings. Every lookup
 * uses the one shared output format.
 */
package com.base.toolslibrary.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/** Writes the typed Chinese characters as pinyin with tone numbers (pinyin4j). */
class ChineseToPinyinActivity : AppCompatActivity() {
    private lateinit var input: EditText
    private lateinit var result: TextView

    /**
     * Lowercase, with the tone as a trailing digit and ü written as the Unicode letter, so 绿 comes
     * out as "lü4".
     */
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITH_TONE_NUMBER
        vCharType = HanyuPinyinVCharType.WITH_U_UNICODE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chinese_to_pinyin)
        input = findViewById(R.id.et_input)
        result = findViewById(R.id.tv_result)
        findViewById<Button>(R.id.btn_convert).setOnClickListener { convert() }
    }

    private fun convert() {
        val text = input.text.toString()
        // Whitespace-only input counts as empty and leaves the previous result on screen.
        if (text.isBlank()) {
            Toast.makeText(this, "请输入要转换的汉字", Toast.LENGTH_SHORT).show()
            return
        }
        result.text = toPinyin(text)
    }

    /**
     * Each Chinese character becomes its first (most common) reading, separated by spaces; any
     * other character is kept as it is.
     */
    private fun toPinyin(text: String): String {
        val sb = StringBuilder()
        for (c in text) {
            // Null for characters pinyin4j has no reading for, such as Latin letters or digits; a
            // character with several readings returns all of them.
            val readings = PinyinHelper.toHanyuPinyinStringArray(c, format)
            if (readings.isNullOrEmpty()) {
                sb.append(c)
            } else {
                // A space goes before a reading only when kept characters come before it, so "a中"
                // becomes "a zhong1"; consecutive readings are already spaced by the append below.
                if (sb.isNotEmpty() && sb.last() != ' ') sb.append(' ')
                sb.append(readings[0]).append(' ')
            }
        }
        // Removes the trailing space left after the last reading.
        return sb.toString().trim()
    }
}
