/*
 * Runs as one Robolectric test that builds a launcher activity, lets the main looper run two
 * seconds of work, prints every text on screen and saves a PNG of the window. main() passes the
 * first argument through the start.activity system property and runs the class with JUnitCore,
 * exiting with 0 on success and 1 otherwise. start() reads that property back, defaulting to
 * ScanMenuActivity. NATIVE graphics mode makes draw() produce real pixels.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric: launches the launcher activity named by the first argument
 * (ScanMenuActivity by default, or NMMenuActivity), prints the texts on screen and writes a PNG of
 * the screen to target/start-<activity>.png. Run through the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val name = System.getProperty("start.activity", "ScanMenuActivity")
        // A bare name is looked up in com.ralterix.bc.accounts.ui, and a dotted name is taken as a
        // full class name.
        val cls = Class.forName(if ('.' in name) name else "com.ralterix.bc.accounts.ui.$name")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(cls as Class<Activity>).setup().get()
        // The paused main looper's clock is advanced two seconds, running delayed tasks due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val root = activity.window.decorView
        println("== ${cls.name} texts:")
        texts(root).forEach { println("  $it") }
        // createBitmap rejects a zero width or height, which an unlaid-out view would give.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory.
        val png = File("target/start-${cls.simpleName}.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen written to ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        // Compose host views are ViewGroups as well, so this check must come before the ViewGroup
        // branch, or their texts would be missed. Unmerged semantics list each Text node
        // separately.
        view is RootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode)
        // EditText is also a TextView, so typed text is included; blank texts are dropped.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semantics(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { semantics(it) }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Set before the run, so start() sees it in the same JVM.
            System.setProperty("start.activity", args.firstOrNull() ?: "ScanMenuActivity")
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
