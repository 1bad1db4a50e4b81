// Stand-in for the online text translation service (text in, translation and read-aloud
// addresses out), which cannot be reached here. It translates between Chinese, English, Japanese
// and Korean with a small word list: the longest known word or phrase is replaced, unknown words
// are kept as they are. The read-aloud addresses name a text-to-speech request for the text and
// language; no server answers them here.
package translate.service

import com.ralterix.bc.translation.model.TranslateData
import com.ralterix.bc.translation.model.TranslateModel
import java.net.URLEncoder

object TranslateService {

    private const val ZH = "zh-CHS"
    private const val EN = "en"
    private const val JA = "ja"
    private const val KO = "ko"
    private val columns = listOf(ZH, EN, JA, KO)

    // One row per meaning: Chinese, English, Japanese, Korean.
    private val words = listOf(
        listOf("你好", "hello", "こんにちは", "안녕하세요"),
        listOf("早上好", "good morning", "おはよう", "좋은 아침"),
        listOf("晚安", "good night", "おやすみ", "잘 자요"),
        listOf("谢谢", "thank you", "ありがとう", "감사합니다"),
        listOf("再见", "goodbye", "さようなら", "안녕히 가세요"),
        listOf("对不起", "sorry", "ごめんなさい", "미안합니다"),
        listOf("世界", "world", "世界", "세계"),
        listOf("我", "I", "私", "나"),
        listOf("你", "you", "あなた", "너"),
        listOf("他", "he", "彼", "그"),
        listOf("她", "she", "彼女", "그녀"),
        listOf("我们", "we", "私たち", "우리"),
        listOf("他们", "they", "彼ら", "그들"),
        listOf("是", "is", "です", "이다"),
        listOf("爱", "love", "愛", "사랑"),
        listOf("喜欢", "like", "好き", "좋아하다"),
        listOf("学习", "study", "勉強", "공부"),
        listOf("学生", "student", "学生", "학생"),
        listOf("老师", "teacher", "先生", "선생님"),
        listOf("学校", "school", "学校", "학교"),
        listOf("朋友", "friend", "友達", "친구"),
        listOf("家", "home", "家", "집"),
        listOf("猫", "cat", "猫", "고양이"),
        listOf("狗", "dog", "犬", "개"),
        listOf("水", "water", "水", "물"),
        listOf("书", "book", "本", "책"),
        listOf("苹果", "apple", "りんご", "사과"),
        listOf("今天", "today", "今日", "오늘"),
        listOf("明天", "tomorrow", "明日", "내일"),
        listOf("天气", "weather", "天気", "날씨"),
        listOf("很好", "very good", "とても良い", "아주 좋다"),
        listOf("好", "good", "良い", "좋다"),
        listOf("翻译", "translate", "翻訳", "번역"),
        listOf("中文", "Chinese", "中国語", "중국어"),
        listOf("英语", "English", "英語", "영어"),
        listOf("时间", "time", "時間", "시간"),
        listOf("工作", "work", "仕事", "일"),
        listOf("吃", "eat", "食べる", "먹다"),
        listOf("喝", "drink", "飲む", "마시다"),
        listOf("去", "go", "行く", "가다"),
        listOf("看", "look", "見る", "보다"),
        listOf("大", "big", "大きい", "크다"),
        listOf("小", "small", "小さい", "작다"),
        listOf("一", "one", "一", "하나"),
        listOf("和", "and", "と", "그리고"),
        listOf("的", "of", "の", "의"),
    )
    private val punctuation = mapOf("，" to ",", "。" to ".", "！" to "!", "？" to "?", "：" to ":", "；" to ";")

    private var lastCreateTime = 0L

    fun translate(text: String, from: String, to: String): TranslateData {
        val source = if (from == "auto") detect(text) else from
        // Detected text already in the target language goes to Chinese, or Chinese to English.
        val target = if (to == "auto" || (from == "auto" && source == to)) (if (source == ZH) EN else ZH) else to
        val lines = text.lines().map { translateLine(it, source, target) }
        val model = TranslateModel(
            translation = lines,
            from = source,
            to = target,
            speakUrl = speakUrl(text, source),
            resultSpeakUrl = speakUrl(lines.joinToString("\n"), target),
        )
        return TranslateData(query = text, translateModel = model, createTime = nextCreateTime())
    }

    /** Kana means Japanese, Hangul Korean, other Han characters Chinese; anything else English. */
    private fun detect(text: String): String = when {
        text.any { it in '\u3040'..'\u30ff' } -> JA
        text.any { it in '\uac00'..'\ud7af' } -> KO
        text.any { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN } -> ZH
        else -> EN
    }

    private fun spaced(lang: String) = lang == EN || lang == KO

    /**
     * Splits the line into units (words for spaced languages, characters otherwise), replaces the
     * longest run of units found in the word list and keeps every other unit.
     */
    private fun translateLine(line: String, source: String, target: String): String {
        if (source == target) return line
        val from = columns.indexOf(source)
        val to = columns.indexOf(target)
        if (from < 0 || to < 0) return line
        val units = if (spaced(source)) Regex("\\s+|[\\p{L}\\p{N}']+|.").findAll(line).map { it.value }.toList()
        else line.map { it.toString() }
        val pieces = mutableListOf<Pair<String, Boolean>>()
        var i = 0
        while (i < units.size) {
            var matched = false
            for (end in minOf(units.size, i + 8) downTo i + 1) {
                val phrase = units.subList(i, end).joinToString("")
                val row = words.firstOrNull { it[from].equals(phrase, ignoreCase = source == EN) }
                if (row != null && phrase.isNotBlank()) {
                    pieces += row[to] to true
                    i = end
                    matched = true
                    break
                }
            }
            if (!matched) {
                val unit = units[i]
                val mark = if (spaced(target)) punctuation[unit] else punctuation.entries.firstOrNull { it.value == unit }?.key
                pieces += (mark ?: unit) to false
                i++
            }
        }
        val out = StringBuilder()
        pieces.forEachIndexed { index, (piece, word) ->
            if (piece.isBlank() && !spaced(target)) return@forEachIndexed
            val previous = pieces.getOrNull(index - 1)
            // Units of an unspaced source need spaces between them once they become words.
            if (spaced(target) && !spaced(source) && previous != null && (word || previous.second) &&
                !piece.matches(Regex("\\p{P}"))
            ) {
                out.append(' ')
            }
            out.append(piece)
        }
        return out.toString().trim()
    }

    private fun speakUrl(text: String, lang: String): String =
        "http://localhost/tts?lang=$lang&q=" + URLEncoder.encode(text, "UTF-8")

    /** Each answer gets a later createTime than the one before, even within one millisecond. */
    @Synchronized
    private fun nextCreateTime(): Long {
        lastCreateTime = maxOf(System.currentTimeMillis(), lastCreateTime + 1)
        return lastCreateTime
    }
}
