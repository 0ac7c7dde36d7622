package org.weldalor.games.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest

class TrickTakingPlayTest : AppTest() {
    @Test
    fun heartsPassAndTheComputersAnswer() {
        tap("Card Games", "Trick-taking", "Hearts", "Play offline")
        repeat(3) { compose.onAllNodes(hasClickAction())[it + 1].performClick() }
        tap("Pass")
        shows("Waiting for the passes")
        settle(6)
        shows("Your turn")
    }

    @Test
    fun wizardBidAndTheComputersAnswer() {
        tap("Card Games", "Trick-taking", "Wizard", "Play offline")
        settle()
        tap("0")
        shows("You: 0 points, bid 0", part = true)
        settle()
        gone("bid –")
    }
}
