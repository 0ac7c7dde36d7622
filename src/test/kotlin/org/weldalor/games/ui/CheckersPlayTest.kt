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
class CheckersPlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun playerMovesAndTheComputerAnswers() {
        listOf("Board Games", "Checkers", "Play offline").forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithTag("square 40").performClick()
        compose.onNodeWithTag("square 33").performClick()
        compose.onNodeWithText("Last move: a3–b4").assertExists()
        compose.onNodeWithText("Light to move").assertExists()
        compose.settle()
        compose.onNodeWithText("Your move").assertExists()
        compose.onNodeWithText("Last move: a3–b4").assertDoesNotExist()
    }
}
