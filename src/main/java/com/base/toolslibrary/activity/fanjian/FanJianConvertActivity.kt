/*
 * Both buttons call convert() with a different opencc4j function, so the blank check and the
 * output code are shared. Each result replaces the previous one, and the input is left as typed.
 */
package com.base.toolslibrary.activity.fanjian

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.github.houbb.opencc4j.util.ZhConverterUtil
import com.ralterix.bc.translation.R

/** Converts the typed text between simplified and traditional Chinese with opencc4j. */
class FanJianConvertActivity : AppCompatActivity() {
    private lateinit var input: EditText
    private lateinit var result: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fan_jian_convert)
        input = findViewById(R.id.et_input)
        result = findViewById(R.id.tv_result)
        findViewById<Button>(R.id.btn_to_traditional).setOnClickListener {
            convert { ZhConverterUtil.toTraditional(it) }
        }
        findViewById<Button>(R.id.btn_to_simple).setOnClickListener {
            convert { ZhConverterUtil.toSimple(it) }
        }
    }

    /**
     * The converter runs on the main thread and only for non-blank text; whitespace-only input
     * shows a hint instead.
     */
    private fun convert(converter: (String) -> String) {
        val text = input.text.toString()
        if (text.isBlank()) {
            Toast.makeText(this, "请输入要转换的文字", Toast.LENGTH_SHORT).show()
            return
        }
        result.text = converter(text)
    }
}
