/*
 * Tests the text translation tab of the launcher screen through Compose semantics under
 * Robolectric. Each test launches ScanMenuActivity, with TextTranslationFragment.setInstance(null)
 * called around it. It types into the only editable node and clicks by the visible labels. It then
 * checks what was rendered and the intent the activity started next, read from the Robolectric
 * shadow. Language choices go through LangSwitchTranslationActivity, launched from that captured
 * intent, after which the main screen is paused and resumed, or relaunched, to show them. The
 * detail test opens TextDetailTranslationActivity with the captured intent and checks playback on
 * PlayMgr's player.
 */
package com.ralterix.bc.translation.ui

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.audio.PlayMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** A tall screen keeps the whole text tab, down to the result card, within reach of clicks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class TextTranslationTest {
    /**
     * An empty rule launches nothing itself, so the tests can start several activities in turn and
     * query whichever one is showing.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Reassigned by the test that closes and relaunches the main screen; tearDown closes whichever
     * scenario is current.
     */
    private lateinit var main: ActivityScenario<ScanMenuActivity>

    @Before
    fun setUp() {
        // Reset before each launch and again after close, so no test starts with what a previous
        // one left there.
        TextTranslationFragment.setInstance(null)
        main = ActivityScenario.launch(ScanMenuActivity::class.java)
    }

    @After
    fun tearDown() {
        main.close()
        TextTranslationFragment.setInstance(null)
    }

    /**
     * The shadow's queue of started intents gives the oldest one and removes it, or null when
     * there is none. Each call therefore consumes one start, and a second call only sees a later
     * one.
     */
    private fun nextStarted(): Intent? {
        var intent: Intent? = null
        main.onActivity { intent = shadowOf(it).nextStartedActivity }
        return intent
    }

    private fun translate(text: String) {
        // Replacement swaps the whole field content, so a second translation does not append to
        // the earlier text. onNode fails if more than one node has a set-text action.
        rule.onNode(hasSetTextAction()).performTextReplacement(text)
        rule.onNodeWithText("开始翻译").performClick()
        rule.waitForIdle()
    }

    @Test
    fun twoTextsEachShowTheirTranslationAndOpenTheDetailScreen() {
        // The field starts empty, so plain input is enough here; later texts go through
        // translate(), which replaces.
        rule.onNode(hasSetTextAction()).performTextInput("你好世界")
        rule.onNodeWithText("开始翻译").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("hello world").assertExists()
        // A translation is expected to open the detail screen at once, carrying the source text
        // and the translation as extras.
        val first = nextStarted()!!
        assertEquals(TextDetailTranslationActivity::class.java.name, first.component?.className)
        assertEquals("你好世界", first.getStringExtra("sourceText"))
        assertEquals("hello world", first.getStringExtra("translations"))

        translate("我爱你，朋友")
        rule.onNodeWithText("I love you, friend").assertExists()
        // The first intent was already consumed, so this one must carry the second translation and
        // not the first.
        assertEquals("I love you, friend", nextStarted()!!.getStringExtra("translations"))
    }

    @Test
    fun blankInputShowsItsMessageAndTranslatesNothing() {
        translate("   ")
        // The toast is posted to the main looper; it only reaches ShadowToast after the looper's
        // pending tasks run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入要翻译的文本", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("翻译结果将显示在这里").assertExists()
        // Blank input must start nothing: the placeholder stays and the intent queue is empty.
        assertNull(nextStarted())
    }

    @Test
    fun swappedAndPickedLanguagesSurviveAResumeAndAreUsed() {
        // After the swap, the chip showing 中文 opens the picker with type 1, while the source chip
        // opens it with type 0 (see the next test).
        rule.onNodeWithContentDescription("交换语言").performClick()
        rule.onNodeWithText("英语").assertExists()
        rule.onNodeWithText("中文").performClick()
        val pick = nextStarted()!!
        assertEquals(1, pick.getIntExtra("type", -1))
        // The picker runs in its own scenario and no result is delivered to the main one, so the
        // choice can only reach the tab through what it reads when it resumes.
        ActivityScenario.launch<LangSwitchTranslationActivity>(pick).use {
            rule.onNodeWithText("日语").performClick()
            rule.waitForIdle()
        }
        // Moving a resumed scenario down to STARTED pauses it, and going back to RESUMED resumes
        // it, which makes the tab reload its languages.
        main.moveToState(Lifecycle.State.STARTED)
        main.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        rule.onNodeWithText("英语").assertExists()
        rule.onNodeWithText("日语").assertExists()

        translate("good morning")
        // The reloaded pair (English to Japanese) must also be the one used for the translation,
        // not just the one displayed.
        rule.onNodeWithText("おはよう").assertExists()
    }

    @Test
    fun pickingTheTargetsLanguageAsSourceMovesTheTargetAside() {
        rule.onNodeWithText("自动检测").performClick()
        val pick = nextStarted()!!
        assertEquals(0, pick.getIntExtra("type", -1))
        // The main screen is closed before the pick and relaunched with a fresh fragment instance.
        // The choice must therefore outlive the activity, not just a pause.
        main.close()
        ActivityScenario.launch<LangSwitchTranslationActivity>(pick).use {
            rule.onNodeWithText("英语").performClick()
            rule.waitForIdle()
        }
        TextTranslationFragment.setInstance(null)
        main = ActivityScenario.launch(ScanMenuActivity::class.java)
        rule.onNodeWithText("英语").assertExists()
        rule.onNodeWithText("中文").assertExists()
        // Picking the target's language as source replaces auto-detect and moves the target to 中文.
        rule.onNodeWithText("自动检测").assertDoesNotExist()
    }

    @Test
    fun detailScreenReadsTheTranslationAloudThroughAudioMgr() {
        translate("你好")
        val detail = nextStarted()!!
        main.close()
        val url = detail.getStringExtra("translationSpeakUrl")!!
        // ShadowMediaPlayer only prepares sources that were registered first. MediaInfo(1000, 0)
        // gives a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 0))
        ActivityScenario.launch<TextDetailTranslationActivity>(detail).use {
            rule.waitForIdle()
            // The detail screen must show the source language, the source text and the translation
            // taken from the intent's extras.
            rule.onNodeWithText("自动检测").assertExists()
            rule.onNodeWithText("你好").assertExists()
            rule.onNodeWithText("hello").assertExists()
            rule.onNodeWithText("朗读译文").performClick()
            // Runs the posted prepare and start callbacks so the player is playing before it is
            // checked.
            shadowOf(Looper.getMainLooper()).idle()
            val player: MediaPlayer = PlayMgr.getMediaPlayer()
            assertTrue(player.isPlaying)
            // The player PlayMgr hands out must be the one the button used, playing the intent's
            // speak URL.
            assertEquals(DataSource.toDataSource(url), shadowOf(player).dataSource)
        }
    }
}
