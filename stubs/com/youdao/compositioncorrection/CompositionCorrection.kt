// Stands in for the online composition-correction service (the SDK's correction call), which cannot be reached here.
// It scores the essay from its own text: word variety and length, sentence length, linking words, and the errors
// a few plain rules can find, measured against the chosen grade; the comment is written from those figures.
package com.youdao.compositioncorrection

import com.youdao.compositioncorrection.model.EnglishResult
import kotlin.math.abs
import kotlin.math.roundToInt

object CompositionCorrection {

    /** Expected essay length (words), sentence length and share of long words for each grade. */
    private class GradeLevel(val words: Int, val sentenceLength: Float, val longWordShare: Float, val errorCost: Float)

    private val levels = mapOf(
        "小学" to GradeLevel(50, 8f, 0.08f, 6f),
        "初中" to GradeLevel(80, 11f, 0.12f, 7f),
        "高中" to GradeLevel(120, 14f, 0.16f, 8f),
        "四级" to GradeLevel(150, 16f, 0.20f, 9f),
        "六级" to GradeLevel(180, 18f, 0.24f, 10f),
    )

    private val linkingWords = setOf(
        "because", "however", "therefore", "first", "firstly", "second", "secondly", "finally", "moreover",
        "besides", "although", "so", "but", "then", "also", "while", "when", "if", "thus", "furthermore",
    )
    private val thirdPerson = setOf("he", "she", "it")
    private val plainSubjects = setOf("i", "you", "we", "they")
    private val anExceptions = setOf("one", "once", "university", "useful", "usual", "european", "unique", "user")
    private val aExceptions = setOf("hour", "honest", "honour", "honor", "heir")

    fun correct(text: String, grade: String): EnglishResult {
        val level = levels[grade] ?: levels.getValue("高中")
        val words = Regex("[A-Za-z']+").findAll(text).map { it.value }.toList()
        val lower = words.map { it.lowercase() }
        val sentences = Regex("[^.!?]+[.!?]*").findAll(text).map { it.value.trim() }.filter { it.any(Char::isLetter) }.toList()
        val errors = sentences.flatMap(::findErrors).toMutableList()
        if (text.trim().isNotEmpty() && text.trim().last() !in ".!?") {
            errors += EnglishResult.SentenceError(sentences.lastOrNull() ?: text.trim(), "句末缺少标点", "在句末加上句号")
        }

        val wordCount = words.size
        val distinct = lower.toSet().size
        val variety = if (wordCount == 0) 0f else distinct.toFloat() / wordCount
        val longShare = if (wordCount == 0) 0f else words.count { it.length >= 7 }.toFloat() / wordCount
        val sentenceLength = if (sentences.isEmpty()) 0f else wordCount.toFloat() / sentences.size
        val links = lower.filter { it in linkingWords }.toSet().size

        val vocabulary = 40f + 35f * minOf(1f, variety / 0.75f) + 25f * minOf(1f, longShare / level.longWordShare)
        val grammar = maxOf(20f, 100f - level.errorCost * errors.size)
        val closeness = 1f - minOf(1f, abs(sentenceLength - level.sentenceLength) / level.sentenceLength)
        val logic = 50f + 30f * closeness + 20f * minOf(1f, links / 3f)
        val content = 40f + 60f * minOf(1f, wordCount.toFloat() / level.words)
        val total = vocabulary * 0.25f + grammar * 0.3f + logic * 0.2f + content * 0.25f

        val advice = buildString {
            append("全文共${wordCount}个单词、${sentences.size}个句子，平均句长${"%.1f".format(sentenceLength)}词，")
            append("使用了${distinct}个不同的单词（词汇多样性${(variety * 100).roundToInt()}%）。")
            if (wordCount < level.words) {
                append("按${grade}要求篇幅偏短，建议写到${level.words}词左右。")
            } else {
                append("篇幅达到${grade}要求。")
            }
            if (sentenceLength < level.sentenceLength * 0.7f) append("句子偏短，可以用从句把短句连起来。")
            if (sentenceLength > level.sentenceLength * 1.5f) append("句子偏长，可以拆成几个短句。")
            if (links < 2) append("连接词较少，可用 because、however、finally 等让条理更清楚。")
            if (errors.isEmpty()) append("没有发现明显错误。") else append("发现${errors.size}处错误，请对照下面的提示修改。")
        }

        return EnglishResult(
            grade = grade,
            totalScore = total.roundToInt().toFloat(),
            wordScore = vocabulary.roundToInt().toFloat(),
            grammarScore = grammar.roundToInt().toFloat(),
            structureScore = logic.roundToInt().toFloat(),
            topicScore = content.roundToInt().toFloat(),
            essayAdvice = advice,
            errors = errors,
        )
    }

    private fun findErrors(sentence: String): List<EnglishResult.SentenceError> {
        val found = mutableListOf<EnglishResult.SentenceError>()
        val first = sentence.first { it.isLetter() }
        if (first.isLowerCase()) {
            found += EnglishResult.SentenceError(sentence, "句首字母未大写", "把 $first 改为 ${first.uppercaseChar()}")
        }
        val tokens = Regex("[A-Za-z']+").findAll(sentence).map { it.value }.toList()
        tokens.forEachIndexed { i, word ->
            val w = word.lowercase()
            val next = tokens.getOrNull(i + 1)?.lowercase() ?: return@forEachIndexed
            if (word == "i") found += EnglishResult.SentenceError(sentence, "代词 I 应大写", "把 i 改为 I")
            if (w == next) found += EnglishResult.SentenceError(sentence, "单词 $word 重复", "删去一个 $word")
            val vowelSound = (next.first() in "aeiou" && next !in anExceptions) || next in aExceptions
            if (w == "a" && vowelSound) found += EnglishResult.SentenceError(sentence, "a $next 用法错误", "改为 an $next")
            if (w == "an" && !vowelSound) found += EnglishResult.SentenceError(sentence, "an $next 用法错误", "改为 a $next")
            val agreement = when {
                w in thirdPerson && next == "don't" -> "doesn't"
                w in thirdPerson && next == "have" -> "has"
                w in thirdPerson && next == "are" -> "is"
                w in plainSubjects && next == "has" -> "have"
                w in plainSubjects && next == "doesn't" -> "don't"
                w == "i" && (next == "is" || next == "are") -> "am"
                w in plainSubjects && w != "i" && next == "is" -> "are"
                else -> null
            }
            if (agreement != null) {
                found += EnglishResult.SentenceError(sentence, "主谓不一致：$word $next", "改为 $word $agreement")
            }
        }
        if (tokens.lastOrNull() == "i") found += EnglishResult.SentenceError(sentence, "代词 I 应大写", "把 i 改为 I")
        return found
    }
}
