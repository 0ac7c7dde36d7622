package org.weldalor.games.ui

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class CrazyEightsScreenTest : AppTest() {
    @Test
    fun drawsPassesAndTheComputerAnswers() {
        tap("Card Games", "Crazy Eights")
        compose.onNodeWithText("Play offline").performScrollTo().performClick()
        tap("Draw")
        compose.onNodeWithText("Stock 36", substring = true).assertExists()
        while (compose.onAllNodesWithText("Draw").fetchSemanticsNodes().isNotEmpty()) tap("Draw")
        tap("Pass")
        compose.onNodeWithText("Computer 1 to play").assertExists()
        compose.settle(6)
        compose.onNodeWithText("Your turn").assertExists()
    }
}
