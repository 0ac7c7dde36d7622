package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper, giving work off it real time, until [done], which must come. */
fun runUntil(done: () -> Boolean) {
    repeat(3000) { if (!done()) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).also { Thread.sleep(2) } }
    assertTrue(done())
}

/** A test through the app from [MainActivity], as a user goes. */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Runs the main looper [seconds] of virtual time, giving work off it real time. */
    fun settle(seconds: Int = 3) = repeat(seconds * 10) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(25)
        compose.waitForIdle()
    }

    /** Taps each text in turn, once it shows. */
    fun tap(vararg texts: String) = texts.forEach {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(it).onFirst().performClick()
    }

    fun tapTag(vararg tags: String) = tags.forEach { compose.onNodeWithTag(it).performClick() }

    fun shown(text: String) = compose.onAllNodesWithText(text, true).fetchSemanticsNodes().isNotEmpty()

    fun shows(vararg texts: String, part: Boolean = false) = texts.forEach { compose.onNodeWithText(it, part).assertExists() }

    fun gone(text: String) = assertTrue(!shown(text))
}
