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
class ChessPlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun playerMovesAndTheComputerAnswers() {
        listOf("Board Games", "Chess", "Play offline").forEach { compose.onNodeWithText(it).performClick() }
        listOf(52, 36).forEach { compose.onNodeWithTag("square $it").performClick() }
        compose.onNodeWithText("Last move: e2e4").assertExists()
        compose.onNodeWithText("Black to move").assertExists()
        compose.settle()
        compose.onNodeWithText("Your move").assertExists()
    }
}
