package com.example.tallynotes.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** One row per income or expense; amounts are kept in fen (1/100 yuan) so sums stay exact. */
class TallyDbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {

    class Entry(val isIncome: Boolean, val amountFen: Long, val note: String)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE entries (id INTEGER PRIMARY KEY AUTOINCREMENT, income INTEGER NOT NULL, " +
                "amount_fen INTEGER NOT NULL, note TEXT NOT NULL, created_at INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun add(entry: Entry) {
        writableDatabase.execSQL(
            "INSERT INTO entries (income, amount_fen, note, created_at) VALUES (?, ?, ?, ?)",
            arrayOf<Any>(if (entry.isIncome) 1 else 0, entry.amountFen, entry.note, System.currentTimeMillis())
        )
    }

    /** Newest first. */
    fun entries(): List<Entry> {
        val list = ArrayList<Entry>()
        readableDatabase.rawQuery("SELECT income, amount_fen, note FROM entries ORDER BY id DESC", null).use {
            while (it.moveToNext()) {
                list.add(Entry(it.getInt(0) == 1, it.getLong(1), it.getString(2)))
            }
        }
        return list
    }

    fun total(income: Boolean): Long {
        readableDatabase.rawQuery(
            "SELECT COALESCE(SUM(amount_fen), 0) FROM entries WHERE income = ?",
            arrayOf(if (income) "1" else "0")
        ).use {
            it.moveToFirst()
            return it.getLong(0)
        }
    }

    companion object {
        private const val DB_NAME = "tally_notes.db"
    }
}
