package org.weldalor.games.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import org.junit.Test

class PresidentScreenTest : AppTest() {
    @Test
    fun playsTheFirstChoiceAndTheComputersAnswer() {
        tap("Card Games", "President", "Play offline")
        settle()
        compose.onAllNodes(hasClickAction())[0].performClick()
        shows("Computer 1 to play")
        settle()
        gone("to play")
    }
}
