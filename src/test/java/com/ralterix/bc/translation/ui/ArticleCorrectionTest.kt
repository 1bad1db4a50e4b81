/*
 * Runs the article-correction page on the main screen: an essay is typed, a grade picked, and 批改
 * tapped. The test then reads every text on the ArticleResultTranslationActivity screen that
 * opens. correct() finds the input field, waits for the started Intent and collects the result
 * screen's texts by walking its views and Compose semantics trees. card() picks the five scores
 * out of that flat list. Before each test, the static fragment instances are cleared and the
 * article page is shown on a fresh ScanMenuActivity. The other tests cover the blank-essay
 * refusal, a result screen opened without a result, and back navigation.
 */
package com.ralterix.bc.translation.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.ralterix.bc.accounts.ui.MyBottomNavView
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.viewmodel.ArticleCorrectionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ArticleCorrectionTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var activity: ScanMenuActivity

    /**
     * The weak essay has "a apple" and lowercase sentence starts. The strong essay is expected to
     * get the no-error card.
     */
    private val weak = "my friend has a apple. i like it very much"
    private val strong = "Reading is one of the most valuable habits a person can develop. First, books introduce us " +
        "to different cultures and unfamiliar ideas. However, many students spend their evenings scrolling through " +
        "social media instead. Therefore, schools should encourage libraries and reading clubs."

    @Before
    fun openArticlePage() {
        ArticleTranslationFragment.instance = null
        TextTranslationFragment.setInstance(null)
        ActivityScenario.launch(ScanMenuActivity::class.java).onActivity { activity = it }
        activity.showArticleTranslation()
        rule.waitForIdle()
    }

    /** Types the essay, picks the grade, corrects, and returns the texts of the result screen it opens. */
    private fun correct(essay: String, oldText: String?, fromGrade: String, grade: String): List<String> {
        val hint = hasText("请输入要批改的作文")
        // On first use the field is empty and is found by its hint text, which may sit in a child
        // or a sibling node. On later calls it still holds the previous essay and is matched by
        // that text.
        val field = if (oldText == null) hasSetTextAction() and (hasAnyDescendant(hint) or hasAnySibling(hint))
        else hasSetTextAction() and hasText(oldText)
        rule.onNode(field, useUnmergedTree = true).performTextReplacement(essay)
        // The label of the grade now shown is tapped first, then the wanted grade. This is why
        // each call names the grade left by the previous one.
        rule.onNodeWithText(fromGrade).performClick()
        rule.onNodeWithText(grade).performClick()
        rule.onNodeWithText("批改").performClick()
        var started: Intent? = null
        // Polls for up to 200 rounds of about 10 ms for the started Intent, since correction does
        // not finish within one idle pass.
        for (i in 0 until 200) {
            rule.waitForIdle()
            started = shadowOf(activity).nextStartedActivity
            if (started != null) break
            Thread.sleep(10)
        }
        assertEquals(ArticleResultTranslationActivity::class.java.name, started!!.component!!.className)
        val texts = mutableListOf<String>()
        // use() closes the result screen's scenario once its texts are read, so the next call
        // starts clean.
        ActivityScenario.launch<ArticleResultTranslationActivity>(started).use { scenario ->
            scenario.onActivity { collect(it.window.decorView, texts) }
        }
        assertTrue(texts.any { grade in it })
        return texts
    }

    /**
     * Each score is the text right after its label. For [..., "语法得分", "78", ...], index 2 of the
     * card is "78". A missing label gives indexOf -1 and reads texts[0] instead.
     */
    private fun card(texts: List<String>) =
        listOf("综合评分", "词汇得分", "语法得分", "逻辑得分", "内容得分").map { texts[texts.indexOf(it) + 1] }

    private fun collect(v: View, out: MutableList<String>) {
        // Compose hosts contribute their unmerged semantics texts; plain views are only walked for
        // children.
        if (v is RootForTest) texts(v.semanticsOwner.unmergedRootSemanticsNode, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    private fun texts(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { texts(it, out) }
    }

    @Test
    fun twoEssaysAtTwoGradesGiveTwoScoreCards() {
        val first = correct(weak, null, "高中", "小学")
        // The second call passes the weak essay as oldText because the field still holds it from
        // the first correction.
        val second = correct(strong, weak, "小学", "六级")
        assertNotEquals(card(first), card(second))
        // the weak essay's errors cost grammar points and are listed; the sound one gets the no-error card
        assertTrue(card(first)[2].toInt() < card(second)[2].toInt())
        assertTrue("a apple 用法错误" in first && "作文没有发现明显错误" !in first)
        assertTrue("作文没有发现明显错误" in second)
    }

    @Test
    fun blankEssayIsRefused() {
        rule.onNodeWithText("批改").performClick()
        rule.waitForIdle()
        assertEquals("请输入要批改的作文", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // Whitespace-only input is refused by the ViewModel itself, with the same message as the
        // empty field.
        val viewModel = ArticleCorrectionViewModel().apply { correctArticle("  ") }
        assertEquals("请输入要批改的作文", viewModel.uiState.value.errorMessage)
    }

    @Test
    fun resultScreenWithoutResultShowsError() {
        // Launched with no extras, the result screen has nothing to show and must say so.
        ActivityScenario.launch(ArticleResultTranslationActivity::class.java).use {
            rule.onNodeWithText("无法加载批改结果").assertExists()
        }
    }

    @Test
    fun backReturnsToHomeTab() {
        // Back from the article page must leave only TextTranslationFragment visible and select
        // the text tab in the bottom bar.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = activity.supportFragmentManager.fragments.filter { it.isVisible }
        assertEquals(listOf(TextTranslationFragment::class.java), shown.map { it.javaClass })
        assertEquals(accounts.R.id.nav_text, activity.findViewById<MyBottomNavView>(accounts.R.id.nav_view).selectedItemId)
    }
}
