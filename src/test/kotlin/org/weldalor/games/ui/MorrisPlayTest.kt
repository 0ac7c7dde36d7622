package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class MorrisPlayTest : AppTest() {
    @Test
    fun playerPlacesAndTheComputerAnswers() {
        tap("Board Games", "Morris", "Play offline")
        compose.onNodeWithTag("point 4").performClick()
        compose.onNodeWithText("The computer is moving").assertExists()
        compose.settle()
        compose.onNodeWithText("Place a man (8 left)").assertExists()
    }
}
