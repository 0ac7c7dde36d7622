package org.weldalor.games

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.weldalor.games.stubs.NsdStandIn

/** Starts the app and performs the taps of `-Dtaps` as the README shows, writing screens/NN.png and the texts on screen after each. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [NsdStandIn::class])
class AppLauncher : AppTest() {
    private val dir = File(System.getProperty("build.dir") ?: "target")

    /** The app's files stay in app-data (under -Dbuild.dir) from one start to the next, as a device keeps them. */
    @get:Rule(order = -2)
    val storage = object : ExternalResource() {
        val kept = File(dir, "app-data")
        val files: File get() = ApplicationProvider.getApplicationContext<Context>().filesDir
        override fun before() { if (kept.exists()) kept.copyRecursively(files, overwrite = true) }
        override fun after() { files.copyRecursively(kept, overwrite = true) }
    }

    @Test
    fun run() {
        val taps = System.getProperty("taps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
        compose.settle()
        record(1, "start")
        taps.forEachIndexed { index, tap ->
            val xy = Regex("""(\d+),(\d+)""").matchEntire(tap)
            val typed = Regex("(.+)=(.*)").matchEntire(tap)?.groupValues
            val shown = typed?.get(1) ?: tap
            if (xy == null) {
                val until = System.currentTimeMillis() + 600_000
                while (compose.onAllNodesWithText(shown).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < until) compose.settle(1)
                if (typed == null) compose.onAllNodesWithText(tap).onFirst().performClick()
                else compose.onAllNodes(hasText(shown) and hasSetTextAction()).onFirst().performTextReplacement(typed[2])
            } else {
                val (x, y) = xy.destructured
                touch(x.toFloat(), y.toFloat())
            }
            compose.settle()
            record(index + 2, tap)
        }
    }

    private fun touch(x: Float, y: Float) = compose.runOnUiThread {
        val view = compose.activity.window.decorView
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Draws every window (dialogs included) into one PNG and prints the texts on screen. */
    private fun record(step: Int, label: String) {
        val decor = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread {
            val canvas = Canvas(bitmap)
            val wm = WindowManagerGlobal.getInstance()
            for (name in wm.viewRootNames) {
                val root = wm.getRootView(name)
                // Dialog windows are centred, as Android places them.
                canvas.save()
                if (root !== decor) canvas.translate((decor.width - root.width) / 2f, (decor.height - root.height) / 2f)
                root.draw(canvas)
                canvas.restore()
            }
        }
        val file = File(dir, "screens/%02d.png".format(step))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() } }
        println("== $file after \"$label\": " + texts.joinToString(" | ").replace("\n", " "))
    }
}
