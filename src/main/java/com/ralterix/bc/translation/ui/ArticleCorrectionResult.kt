package com.ralterix.bc.translation.ui

/**
 * The figures the score card shows: the overall score, the four detail scores on a 0–100 scale, and the comment.
 */
data class ArticleCorrectionResult(
    val overallScore: Float,
    val vocabularyScore: Float,
    val grammarScore: Float,
    val logicScore: Float,
    val contentScore: Float,
    val comment: String,
)
