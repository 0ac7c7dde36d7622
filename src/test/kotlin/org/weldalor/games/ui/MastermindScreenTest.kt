package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class MastermindScreenTest : AppTest() {
    @Test
    fun theComputerSetsACodeAndTheGuessIsScored() {
        tap("Board Games", "Mastermind", "Play offline")
        compose.onNodeWithText("Computer 1 sets a code").assertExists()
        compose.settle()
        listOf(0, 0, 1, 1).forEach { compose.onNodeWithTag("colour $it").performClick() }
        tap("Guess")
        compose.onNodeWithText("Your guess 2 of 10").assertExists()
        compose.onNodeWithText("●", substring = true).assertExists()
    }
}
