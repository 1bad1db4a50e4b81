package com.ralterix.bc.translation.model

import android.content.Context

/**
 * The languages offered by the language picker, with the code the translation service takes.
 * AUTO lets the service detect the source language, so it is offered for the source only.
 */
enum class TranslateLanguage(val code: String, private val label: String) {
    AUTO("auto", "自动检测"),
    CHINESE("zh-CHS", "中文"),
    ENGLISH("en", "英语"),
    JAPANESE("ja", "日语"),
    KOREAN("ko", "韩语");

    fun getLabel(): String = label

    /**
     * The chosen source and target languages, saved in SharedPreferences so every screen and
     * every resume reads the same choice.
     */
    companion object {
        private const val PREFS = "translate_language"
        private const val KEY_SOURCE = "source"
        private const val KEY_TARGET = "target"

        fun source(context: Context): TranslateLanguage =
            read(context, KEY_SOURCE, AUTO)

        fun target(context: Context): TranslateLanguage =
            read(context, KEY_TARGET, ENGLISH)

        /**
         * Saves a picked language. Picking the language already on the other side swaps the two;
         * when the old source was AUTO the target falls back to Chinese (or English for Chinese).
         */
        fun pick(context: Context, isSource: Boolean, picked: TranslateLanguage) {
            var source = source(context)
            var target = target(context)
            if (isSource) {
                if (picked == target) target = if (source == AUTO) fallback(picked) else source
                source = picked
            } else {
                if (picked == source) source = target
                target = picked
            }
            save(context, source, target)
        }

        /** Swaps source and target; a source of AUTO cannot become the target, so it falls back. */
        fun swap(context: Context) {
            val source = source(context)
            val target = target(context)
            save(context, target, if (source == AUTO) fallback(target) else source)
        }

        private fun fallback(language: TranslateLanguage) =
            if (language == CHINESE) ENGLISH else CHINESE

        private fun read(context: Context, key: String, default: TranslateLanguage): TranslateLanguage {
            val name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null)
            return entries.firstOrNull { it.name == name } ?: default
        }

        private fun save(context: Context, source: TranslateLanguage, target: TranslateLanguage) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SOURCE, source.name)
                .putString(KEY_TARGET, target.name)
                .apply()
        }
    }
}
