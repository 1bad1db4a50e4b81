package com.ralterix.bc.translation.model

/**
 * One translation: the text sent, what came back, and when. createTime identifies an entry in the
 * translation history.
 */
data class TranslateData(
    val query: String,
    val translateModel: TranslateModel,
    val createTime: Long,
) {
    /** All translated lines as one text. */
    fun translates(): String = translateModel.translation.joinToString("\n")
}

/**
 * The service's answer: translated lines, the language codes used and the read-aloud addresses of
 * the source text (speakUrl) and of the translation (resultSpeakUrl).
 */
data class TranslateModel(
    val translation: List<String>,
    val from: String,
    val to: String,
    val speakUrl: String,
    val resultSpeakUrl: String,
)
