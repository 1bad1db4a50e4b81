/*
 * Converts a typed amount between two chosen currencies and shows the sum. Both spinners list
 * ExchangeRateService.currencies in the same order, so a spinner position is also an index into
 * that list. convert() relies on this to turn the selected positions back into currency codes.
 */
package com.base.toolslibrary.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R
import java.util.Locale
import rates.service.ExchangeRateService

/** Converts an amount from one currency to another with the rates of ExchangeRateService. */
class HuiLvConversionActivity : AppCompatActivity() {
    private lateinit var amountInput: EditText
    private lateinit var fromSpinner: Spinner
    private lateinit var toSpinner: Spinner
    private lateinit var result: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hui_lv_conversion)
        amountInput = findViewById(R.id.et_amount)
        fromSpinner = findViewById(R.id.sp_from)
        toSpinner = findViewById(R.id.sp_to)
        result = findViewById(R.id.tv_result)
        // Labels are built in list order; changing that order here would break the
        // position-to-currency lookup in convert().
        val labels = ExchangeRateService.currencies.map { "${it.label} ${it.code}" }
        fromSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, labels)
        toSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, labels)
        // Starts as yuan to US dollars.
        toSpinner.setSelection(1)
        findViewById<Button>(R.id.btn_convert).setOnClickListener { convert() }
    }

    private fun convert() {
        // The text is trimmed before parsing: empty text or "1,5" gives null and shows the hint,
        // while "-3" and "1e3" are accepted.
        val amount = amountInput.text.toString().trim().toDoubleOrNull()
        if (amount == null) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show()
            return
        }
        val from = ExchangeRateService.currencies[fromSpinner.selectedItemPosition].code
        val to = ExchangeRateService.currencies[toSpinner.selectedItemPosition].code
        val converted = ExchangeRateService.convert(amount, from, to)
        // Locale.US keeps a dot as the decimal mark, and both amounts are shown to two places,
        // e.g. "100.00 CNY = … USD".
        result.text = String.format(Locale.US, "%.2f %s = %.2f %s", amount, from, converted, to)
    }
}
