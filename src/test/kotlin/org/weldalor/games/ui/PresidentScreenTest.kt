package org.weldalor.games.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class PresidentScreenTest : AppTest() {
    @Test
    fun playsTheFirstChoiceAndTheComputersAnswer() {
        tap("Card Games", "President", "Play offline")
        compose.settle()
        compose.onAllNodes(hasClickAction())[0].performClick()
        compose.onNodeWithText("Computer 1 to play").assertExists()
        compose.settle()
        compose.onNodeWithText("to play", true).assertDoesNotExist()
    }
}
