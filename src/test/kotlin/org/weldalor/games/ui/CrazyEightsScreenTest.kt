package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(AndroidJUnit4::class)
class CrazyEightsScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun drawsPassesAndTheComputerAnswers() {
        compose.onNodeWithText("Card Games").performClick()
        compose.onNodeWithText("Crazy Eights").performClick()
        compose.onNodeWithText("Play offline").performScrollTo().performClick()
        compose.onNodeWithText("Stock 37", substring = true).assertExists()
        compose.onNodeWithText("Draw").performClick()
        compose.onNodeWithText("Stock 36", substring = true).assertExists()
        while (compose.onAllNodesWithText("Draw").fetchSemanticsNodes().isNotEmpty()) compose.onNodeWithText("Draw").performClick()
        compose.onNodeWithText("Pass").performClick()
        compose.onNodeWithText("Computer 1 to play").assertExists()
        compose.settle(6)
        compose.onNodeWithText("Your turn").assertExists()
    }
}
