package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithText
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class YahtzeePlayTest : AppTest() {
    @Test
    fun playerScoresAndTheComputerAnswers() {
        tap("Board Games", "Yahtzee", "2", "Play offline", "Roll")
        compose.onNodeWithText("You to play · 2 rolls left", true).assertExists()
        tap("Chance")
        compose.onNodeWithText("Computer 1 to play", true).assertExists()
        compose.settle(6)
        compose.onNodeWithText("Round 2 of 13 · You to play", true).assertExists()
    }
}
