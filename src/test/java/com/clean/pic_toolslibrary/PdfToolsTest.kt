/*
 * Robolectric tests for the PDF and picture tools. Each test opens its screen from the tools-tab
 * card, builds input files in cacheDir (PDFs made with PdfBox, PNGs from blank bitmaps, and a text
 * file as a non-PDF), answers the screen's picker, and polls until the result text no longer reads
 * "处理中…". The output file's path is taken from after the last full-width colon of that text. The
 * output is then checked by decoding it or reloading it with PdfBox. The watermark test swaps in a
 * Canvas shadow that records the text drawn.
 */
package com.clean.pic_toolslibrary

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.clean.pic_toolslibrary.pdf.*
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.ralterix.bc.translation.R
import com.ralterix.bc.translation.ui.UtilityToolsFragment
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class PdfToolsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        UtilityToolsFragment.setInstance(null)
        ShadowBitmapFactory.setAllowInvalidImageData(false) // a non-picture decodes to null, as on a device
    }

    /** Taps the card on the main screen's tools tab and builds the screen it started. */
    private fun <T : Activity> open(title: String, screen: Class<T>): T {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        val scenario = ActivityScenario.launch<ScanMenuActivity>(Intent(app, ScanMenuActivity::class.java).putExtra("TAB_INDEX", 2))
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(title))
        compose.onNodeWithText(title).performClick()
        var started: Intent? = null
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        assertEquals(screen.name, started!!.component!!.className)
        return Robolectric.buildActivity(screen, started).setup().get()
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
    private fun Activity.shown() = findViewById<TextView>(R.id.tv_result).text.toString()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Answers the picker the button opened with the files and waits for the written result. */
    private fun Activity.pick(button: Int, vararg files: File): String {
        click(button)
        val uris = files.map { Uri.fromFile(it) }
        val data = Intent().setData(uris[0])
        // The first Uri is set both as the data and as the clip's first item, and the rest follow
        // in the clip. Picking N files therefore gives a clip of N items.
        data.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        // This polls up to 600 times, sleeping 50 ms between rounds, about 30 s in all. The main
        // looper is drained each round, so results posted from background work reach the view.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown() != "处理中…") return shown()
            Thread.sleep(50)
        }
        // error() throws IllegalStateException, which fails the test when no result ever appears.
        error("no result")
    }

    private fun Activity.notPdf() = File(cacheDir, "note.txt").apply { writeText("just text") }

    /** A PDF of w x h point pages, each filled, its content deflated or stored plain (and long). */
    private fun Activity.pdf(name: String, pages: Int, w: Float, h: Float, deflate: Boolean = true) = File(cacheDir, name).also { f ->
        PDDocument().use { doc ->
            repeat(pages) {
                // Page sizes are in PDF points. The picture tests below compare pixel sizes
                // against these numbers.
                val page = PDPage(PDRectangle(w, h)).also { doc.addPage(it) }
                // The last argument turns deflate on or off. Without it, 400 fill operations are
                // written, so the plain file is long and the compressor has room to shrink it.
                PDPageContentStream(doc, page, PDPageContentStream.AppendMode.OVERWRITE, deflate).use { s ->
                    repeat(if (deflate) 1 else 400) { s.addRect(0f, 0f, w, h); s.fill() }
                }
            }
            doc.save(f)
        }
    }

    private fun Activity.png(name: String, w: Int, h: Int) = File(cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun decode(file: File) = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    /**
     * The path is the text after the last "：". The shown text is used as the assertion message if
     * the file is missing.
     */
    private fun out(shown: String) = File(shown.substringAfterLast("：")).also { assertTrue(shown, it.exists()) }

    @Test
    fun pdfToImageWritesOnePicturePerPage() {
        val a = open("PDF转图片", PdfToImageActivity::class.java)
        // Two page counts and sizes are used. Each picture is twice the page in points, so 50x80
        // gives 100x160.
        for ((pages, w, h) in listOf(Triple(2, 100, 100), Triple(3, 50, 80))) {
            val shown = a.pick(R.id.btn_pick_pdf, a.pdf("in$pages.pdf", pages, w.toFloat(), h.toFloat()))
            assertTrue(shown, shown.startsWith("已转换${pages}页"))
            val pictures = out(shown).listFiles()!!.sortedBy { it.name }
            // Sorting by name matches page order here only because neither PDF reaches 10 pages.
            assertEquals((1..pages).map { "page_$it.png" }, pictures.map { it.name })
            assertEquals(w * 2 to h * 2, decode(pictures.last()).run { width to height })
        }
        // The same screen is reused. A text file is refused with the unreadable-PDF message.
        assertEquals("无法读取该PDF文件", a.pick(R.id.btn_pick_pdf, a.notPdf()))
    }

    @Test
    fun imageToPdfWritesAPagePerPicture() {
        val a = open("图片转PDF", ImageToPdfActivity::class.java)
        // Each picture becomes one page whose mediaBox matches its pixel size, in the order
        // picked: 40x30, then 20x50.
        PDDocument.load(out(a.pick(R.id.btn_pick_images, a.png("a.png", 40, 30), a.png("b.png", 20, 50)))).use { doc ->
            assertEquals(listOf(40f to 30f, 20f to 50f), doc.pages.map { it.mediaBox.width to it.mediaBox.height })
        }
        PDDocument.load(out(a.pick(R.id.btn_pick_images, a.png("c.png", 64, 64)))).use { assertEquals(1, it.numberOfPages) }
        // The text file is the second pick, so the message names position 2 and no PDF is written.
        assertEquals("第2个文件不是图片，未生成PDF", a.pick(R.id.btn_pick_images, a.png("d.png", 8, 8), a.notPdf()))
    }

    @Test
    fun addPasswordWritesCopyThatOpensOnlyWithIt() {
        val a = open("加密PDF", AddPasswordToPdfActivity::class.java)
        a.click(R.id.btn_pick_pdf)
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        // With no password entered, no open-document picker should start. The safe calls allow for
        // nothing having been started at all.
        assertNotEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(a).nextStartedActivityForResult?.intent?.action)
        for ((secret, pages) in listOf("abc123" to 2, "密码123" to 1)) {
            a.type(R.id.et_password, secret)
            val copy = out(a.pick(R.id.btn_pick_pdf, a.pdf("p$pages.pdf", pages, 60f, 60f)))
            // "口令123" has the same five characters' length as "密码123", so length alone cannot
            // pass. Each wrong password must raise InvalidPasswordException.
            for (wrong in listOf("", "wrong", "口令123")) { // a Chinese password of the same length too
                assertTrue(runCatching { PDDocument.load(copy, wrong) }.exceptionOrNull() is InvalidPasswordException)
            }
            // The copy opens only with the right password, stays encrypted, and keeps the source's
            // page count.
            PDDocument.load(copy, secret).use { assertTrue(it.isEncrypted); assertEquals(pages, it.numberOfPages) }
        }
    }

    @Test
    fun compressWritesSmallerCopyAndSaysBothSizes() {
        val a = open("压缩PDF", PdfCompressActivity::class.java)
        // A fixed seed gives the same noise on every run, so the file sizes are repeatable.
        val random = Random(7)
        val noise = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            // OR-ing with Color.BLACK sets the alpha byte to 0xFF, so every pixel is opaque.
            for (x in 0 until 200) for (y in 0 until 200) setPixel(x, y, random.nextInt() or Color.BLACK)
            setHasAlpha(false)
        }
        val photo = File(a.cacheDir, "photo.pdf").apply {
            PDDocument().use { doc ->
                val page = PDPage(PDRectangle(200f, 200f)).also { doc.addPage(it) }
                // Random noise stored losslessly hardly shrinks, so this input stays large unless
                // its image is re-encoded.
                PDPageContentStream(doc, page).use { it.drawImage(LosslessFactory.createFromImage(doc, noise), 0f, 0f) }
                doc.addPage(PDPage()) // a blank page without a resources dictionary
                doc.save(this)
            }
        }
        // Both inputs have two pages: the noise picture plus the blank page, and the long
        // undeflated PDF.
        for ((input, pages) in listOf(photo to 2, a.pdf("plain.pdf", 2, 90f, 90f, deflate = false) to 2)) {
            val shown = a.pick(R.id.btn_pick_pdf, input)
            val copy = out(shown)
            assertTrue(shown, copy.length() < input.length())
            // The expected sizes come from the real file lengths, in KB with one decimal: 10240
            // bytes shows as 10.0KB.
            assertTrue(shown, shown.startsWith("压缩完成：原大小%.1fKB，压缩后%.1fKB".format(input.length() / 1024.0, copy.length() / 1024.0)))
            PDDocument.load(copy).use { assertEquals(pages, it.numberOfPages) }
        }
        assertEquals("无法读取该PDF文件", a.pick(R.id.btn_pick_pdf, a.notPdf()))
    }

    @Test
    @Config(shadows = [TextRecordingCanvas::class])
    fun watermarkDrawsTypedTextAndSavesPicture() {
        val a = open("添加水印", ToolsWaterMarkActivity::class.java)
        // pick returns only once the screen has finished loading the chosen picture.
        a.pick(R.id.btn_pick_image, a.png("photo.png", 360, 240))
        for (typed in listOf("CONFIDENTIAL", "仅供内部")) {
            // The recorded list is shared by every canvas, so it is cleared before each watermark
            // run.
            TextRecordingCanvas.drawn.clear()
            a.type(R.id.et_watermark_text, typed)
            a.click(R.id.btn_add_watermark)
            // At least one drawText call must happen, and every drawn string must equal the typed
            // text.
            assertTrue(TextRecordingCanvas.drawn.isNotEmpty() && TextRecordingCanvas.drawn.all { it == typed })
            // The saved picture keeps the source's 360x240 size.
            assertEquals(360 to 240, decode(out(a.shown())).run { width to height })
        }
        val before = a.shown()
        a.type(R.id.et_watermark_text, "  ")
        a.click(R.id.btn_add_watermark)
        assertEquals("请输入水印文字", ShadowToast.getTextOfLatestToast())
        // Blank text is refused, and the last saved path stays shown.
        assertEquals(before, a.shown())
    }
}

/** Keeps the texts drawn on any Canvas, so the watermark is seen without native graphics (none on Linux Arm). */
@Implements(Canvas::class)
class TextRecordingCanvas : ShadowLegacyCanvas() {
    @Implementation
    override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
        drawn += text
        // Calling super keeps the legacy shadow's own handling of drawText after the text is
        // recorded.
        super.drawText(text, x, y, paint)
    }

    companion object {
        /**
         * One list is shared by all canvases and kept across runs, which is why the test clears
         * it.
         */
        val drawn = mutableListOf<String>()
    }
}
