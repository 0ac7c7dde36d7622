package org.weldalor.games.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(AndroidJUnit4::class)
class TrickTakingPlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun tap(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).performClick() }

    @Test
    fun heartsPassAndTheComputersAnswer() {
        tap("Card Games", "Trick-taking", "Hearts", "Play offline")
        repeat(3) { compose.onAllNodes(hasClickAction())[it + 1].performClick() }
        tap("Pass")
        compose.onNodeWithText("Waiting for the passes").assertExists()
        compose.settle(6)
        compose.onNodeWithText("Your turn").assertExists()
    }

    @Test
    fun wizardBidAndTheComputersAnswer() {
        tap("Card Games", "Trick-taking", "Wizard", "Play offline")
        compose.settle()
        tap("0")
        compose.onNodeWithText("You: 0 points, bid 0", substring = true).assertExists()
        compose.settle()
        compose.onNodeWithText("bid –", substring = true).assertDoesNotExist()
    }
}
