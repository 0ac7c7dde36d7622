package org.weldalor.games

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.weldalor.games.stubs.NsdStandIn
import org.weldalor.games.ui.AppTest

/** The README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [NsdStandIn::class])
class AppLauncher : AppTest() {
    private val dir = File(System.getProperty("build.dir") ?: "target")

    @get:Rule(order = -2)
    val storage = object : ExternalResource() {
        val kept = File(dir, "app-data")
        override fun before() { if (kept.exists()) kept.copyRecursively(RuntimeEnvironment.getApplication().filesDir, true) }
        override fun after() { RuntimeEnvironment.getApplication().filesDir.copyRecursively(kept, true) }
    }

    @Test
    fun run() {
        settle()
        record(1, "start")
        System.getProperty("taps").orEmpty().split(";").map(String::trim).filter(String::isNotEmpty).forEachIndexed { i, step ->
            val xy = Regex("""(\d+),(\d+)""").matchEntire(step)?.destructured
            val typed = Regex("(.+)=(.*)").matchEntire(step)?.groupValues
            val text = typed?.get(1) ?: step
            if (xy != null) compose.runOnUiThread {
                val (x, y) = xy.toList().map { it.toFloat() }
                val t = SystemClock.uptimeMillis()
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    compose.activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
                }
            } else {
                repeat(2400) { if (compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) settle(1) }
                if (typed == null) compose.onAllNodesWithText(text).onFirst().performClick()
                else compose.onAllNodes(hasText(text) and hasSetTextAction()).onFirst().performTextReplacement(typed[2])
            }
            settle()
            record(i + 2, step)
        }
    }

    private fun record(step: Int, label: String) {
        val decor = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread {
            val canvas = Canvas(bitmap)
            val wm = WindowManagerGlobal.getInstance()
            for (root in wm.viewRootNames.map(wm::getRootView)) {
                // Dialogs are centred, as Android places them.
                canvas.save()
                if (root !== decor) canvas.translate((decor.width - root.width) / 2f, (decor.height - root.height) / 2f)
                root.draw(canvas)
                canvas.restore()
            }
        }
        val file = File(dir, "screens/%02d.png".format(step))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = compose.onAllNodes(hasText("", true), true).fetchSemanticsNodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }
        println("== $file after \"$label\": " + texts.joinToString(" | ").replace("\n", " "))
    }
}
