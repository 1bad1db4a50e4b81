// Stands in for the composition-correction SDK's result model (com.youdao.compositioncorrection.model.EnglishResult),
// which the registry does not serve: only the members the app reads. Filled by CompositionCorrection in this stubs root.
package com.youdao.compositioncorrection.model

import java.io.Serializable

class EnglishResult(
    val grade: String,
    val totalScore: Float,
    val wordScore: Float,
    val grammarScore: Float,
    val structureScore: Float,
    val topicScore: Float,
    val essayAdvice: String,
    val errors: List<SentenceError>,
) : Serializable {

    class SentenceError(
        val sentence: String,
        val reason: String,
        val suggestion: String,
    ) : Serializable
}
