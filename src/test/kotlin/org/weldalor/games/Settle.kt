package org.weldalor.games

import androidx.compose.ui.test.junit4.ComposeTestRule
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Lets the UI settle: runs the main looper for [seconds] of virtual time, giving background work real time to land. */
fun ComposeTestRule.settle(seconds: Int = 3) {
    repeat(seconds * 10) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(25)
        waitForIdle()
    }
}
