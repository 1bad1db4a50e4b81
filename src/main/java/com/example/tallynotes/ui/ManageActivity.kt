package com.example.tallynotes.ui

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.tallynotes.db.TallyDbHelper
import com.ralterix.bc.translation.R
import java.math.BigDecimal
import java.math.RoundingMode

/** Tally book: income and expense entries with a note, listed newest first, with the totals. */
class ManageActivity : AppCompatActivity() {
    private lateinit var db: TallyDbHelper
    private lateinit var amountInput: EditText
    private lateinit var noteInput: EditText
    private lateinit var totals: TextView
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage)
        db = TallyDbHelper(this)
        amountInput = findViewById(R.id.et_amount)
        noteInput = findViewById(R.id.et_note)
        totals = findViewById(R.id.tv_totals)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        findViewById<ListView>(R.id.lv_entries).adapter = adapter
        findViewById<Button>(R.id.btn_income).setOnClickListener { addEntry(true) }
        findViewById<Button>(R.id.btn_expense).setOnClickListener { addEntry(false) }
        refresh()
    }

    override fun onDestroy() {
        db.close()
        super.onDestroy()
    }

    private fun addEntry(isIncome: Boolean) {
        val amount = amountInput.text.toString().trim().toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show()
            return
        }
        val fen = amount.setScale(2, RoundingMode.HALF_UP).movePointRight(2).toLong()
        db.add(TallyDbHelper.Entry(isIncome, fen, noteInput.text.toString().trim()))
        amountInput.setText("")
        noteInput.setText("")
        refresh()
    }

    private fun refresh() {
        adapter.clear()
        adapter.addAll(db.entries().map {
            val sign = if (it.isIncome) "收入 +" else "支出 -"
            "$sign${yuan(it.amountFen)}  ${it.note}".trimEnd()
        })
        val income = db.total(true)
        val expense = db.total(false)
        totals.text = "收入 ${yuan(income)}  支出 ${yuan(expense)}  结余 ${yuan(income - expense)}"
    }

    private fun yuan(fen: Long): String = BigDecimal.valueOf(fen, 2).toPlainString()
}
