package org.weldalor.games.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(androidx.test.ext.junit.runners.AndroidJUnit4::class)
class SequencePlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun placesAChipAndTheComputerAnswers() {
        for (t in listOf("Card Games", "Sequence", "Play offline")) compose.onNodeWithText(t).performScrollTo().performClick()
        compose.onAllNodes(hasClickAction())[0].performClick()
        compose.onAllNodesWithText("+")[0].performClick()
        compose.settle(6)
        compose.onNodeWithText("Deck 88").assertExists()
        compose.onNodeWithText("Your turn").assertExists()
    }
}
