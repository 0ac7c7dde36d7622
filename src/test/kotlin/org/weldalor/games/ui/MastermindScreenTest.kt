package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(AndroidJUnit4::class)
class MastermindScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theComputerSetsACodeAndTheGuessIsScored() {
        listOf("Board Games", "Mastermind", "Play offline").forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("Computer 1 sets a code").assertExists()
        compose.settle()
        listOf(0, 0, 1, 1).forEach { compose.onNodeWithTag("colour $it").performClick() }
        compose.onNodeWithText("Guess").performClick()
        compose.onNodeWithText("Your guess 2 of 10").assertExists()
        compose.onNodeWithText("●", substring = true).assertExists()
    }
}
