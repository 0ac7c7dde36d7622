package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(AndroidJUnit4::class)
class YahtzeePlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun playerScoresAndTheComputerAnswers() {
        listOf("Board Games", "Yahtzee", "2", "Play offline", "Roll").forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("You to play · 2 rolls left", true).assertExists()
        compose.onNodeWithText("Chance").performClick()
        compose.onNodeWithText("Computer 1 to play", true).assertExists()
        compose.settle(6)
        compose.onNodeWithText("Computer 1 scored", true).assertExists()
        compose.onNodeWithText("Round 2 of 13 · You to play", true).assertExists()
    }
}
