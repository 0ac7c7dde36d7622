package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class CheckersPlayTest : AppTest() {
    @Test
    fun playerMovesAndTheComputerAnswers() {
        tap("Board Games", "Checkers", "Play offline")
        listOf(40, 33).forEach { compose.onNodeWithTag("square $it").performClick() }
        compose.onNodeWithText("Last move: a3–b4").assertExists()
        compose.onNodeWithText("Light to move").assertExists()
        compose.settle()
        compose.onNodeWithText("Your move").assertExists()
    }

    @Test
    fun piratesPlayerMovesAndTheComputerAnswers() {
        tap("Board Games", "Pirates", "Play offline")
        listOf(16, 9).forEach { compose.onNodeWithTag("point $it").performClick() }
        compose.onNodeWithText("Pirates to move").assertExists()
        compose.settle()
        compose.onNodeWithText("Your move").assertExists()
    }
}
