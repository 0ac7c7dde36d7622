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
class PresidentScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun playsTheFirstChoiceAndTheComputersAnswer() {
        for (t in listOf("Card Games", "President", "Play offline")) compose.onNodeWithText(t).performClick()
        compose.settle()
        compose.onAllNodes(hasClickAction())[0].performClick()
        compose.onNodeWithText("Computer 1 to play").assertExists()
        compose.settle()
        compose.onNodeWithText("to play", true).assertDoesNotExist()
    }
}
