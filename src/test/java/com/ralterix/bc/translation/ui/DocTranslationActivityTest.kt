/*
 * Tests document translation reached from the main screen's document tab, through either the 开始翻译
 * button or the 选择文档 icon. The test answers the ACTION_OPEN_DOCUMENT picker with a content URI
 * whose bytes the shadow resolver serves. It waits while the status starts with 正在, then reads the
 * status, source and result views. Plain-text and PDF documents must come back translated. A
 * document one byte over 10 MB is refused, and the source and result views are left empty.
 */
package com.ralterix.bc.translation.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.R
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class DocTranslationActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun freshTabs() {
        // Clears the static tab instance, so each main screen builds its document tab afresh.
        DocTranslationFragment.instance = null
    }

    /** Opens the document tab of the main screen and taps one of its two entries. */
    private fun openFromDocumentTab(tapButton: Boolean): DocTranslationActivity {
        val intent = Intent(app, ScanMenuActivity::class.java).putExtra("TAB_INDEX", 1)
        val scenario = ActivityScenario.launch<ScanMenuActivity>(intent)
        // The button may be below the visible area, so it is scrolled to before the click; the
        // icon is clicked in place.
        if (tapButton) compose.onNodeWithText("开始翻译").performScrollTo().performClick()
        else compose.onNodeWithContentDescription("选择文档").performClick()
        var started: Intent? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        assertEquals(DocTranslationActivity::class.java.name, started!!.component!!.className)
        return Robolectric.buildActivity(DocTranslationActivity::class.java, started).setup().get()
    }

    /** Answers the open system picker with a document whose bytes the content resolver serves. */
    private fun pick(activity: Activity, name: String, bytes: ByteArray) {
        // The test expects the document's name to show as the status once translated. Each pick
        // uses its own name in the URI.
        val uri = Uri.parse("content://documents.test/$name")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        val status = activity.findViewById<TextView>(R.id.tv_doc_status)
        // Polls up to 300 times about 20 ms apart. If work is still running afterwards, the method
        // returns anyway and the caller's asserts report the state found.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!status.text.startsWith("正在")) return
            Thread.sleep(20)
        }
    }

    /**
     * Always in the order status, source, result, matching the expected lists in the tests.
     */
    private fun shown(activity: Activity) = listOf(R.id.tv_doc_status, R.id.tv_doc_source, R.id.tv_doc_result)
        .map { activity.findViewById<TextView>(it).text.toString() }

    @Test
    fun twoTextDocumentsAreEachTranslatedAndShown() {
        val activity = openFromDocumentTab(tapButton = true)
        pick(activity, "greeting.txt", "hello world".toByteArray())
        assertEquals(listOf("greeting.txt", "hello world", "你好世界"), shown(activity))

        // A second pick on the same screen must replace the first document's texts entirely.
        activity.findViewById<TextView>(R.id.btn_doc_pick).performClick()
        pick(activity, "thanks.txt", "谢谢老师".toByteArray())
        assertEquals(listOf("thanks.txt", "谢谢老师", "thank you teacher"), shown(activity))
    }

    @Test
    fun pdfTextIsTranslatedAndShown() {
        // PDFBox needs its resources set up before a document with fonts can be built or read.
        PDFBoxResourceLoader.init(app)
        val pdf = ByteArrayOutputStream()
        // Builds a one-page PDF in memory with Helvetica text at (72, 700), so its text layer
        // holds exactly "good night friend".
        PDDocument().use { doc ->
            val page = PDPage()
            doc.addPage(page)
            PDPageContentStream(doc, page).use {
                it.beginText()
                it.setFont(PDType1Font.HELVETICA, 14f)
                it.newLineAtOffset(72f, 700f)
                it.showText("good night friend")
                it.endText()
            }
            doc.save(pdf)
        }
        val activity = openFromDocumentTab(tapButton = false)
        pick(activity, "letter.pdf", pdf.toByteArray())
        assertEquals(listOf("letter.pdf", "good night friend", "晚安朋友"), shown(activity))
    }

    @Test
    fun documentOverTenMegabytesIsRefused() {
        val activity = openFromDocumentTab(tapButton = true)
        // 10 × 1024 × 1024 + 1 = 10,485,761 bytes, one past the limit, so the boundary itself is
        // tested.
        pick(activity, "big.txt", ByteArray(10 * 1024 * 1024 + 1) { 'a'.code.toByte() })
        val refusal = "文档大小超过10MB，请选择更小的文档"
        assertEquals(listOf(refusal, "", ""), shown(activity))
        assertEquals(refusal, ShadowToast.getTextOfLatestToast())
    }
}
