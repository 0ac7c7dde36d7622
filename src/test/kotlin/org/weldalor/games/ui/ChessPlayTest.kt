package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class ChessPlayTest : AppTest() {
    @Test
    fun playerMovesAndTheComputerAnswers() {
        tap("Board Games", "Chess", "Play offline")
        listOf(52, 36).forEach { compose.onNodeWithTag("square $it").performClick() }
        compose.onNodeWithText("Last move: e2e4").assertExists()
        compose.onNodeWithText("Black to move").assertExists()
        compose.settle()
        compose.onNodeWithText("Your move").assertExists()
    }
}
