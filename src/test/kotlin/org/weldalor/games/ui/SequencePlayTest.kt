package org.weldalor.games.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
        for (t in listOf("Card Games", "Sequence", "Play offline")) compose.onNodeWithText(t).performClick()
        repeat(2) { compose.onAllNodes(hasClickAction())[0].performClick() }
        compose.settle(6)
        compose.onNodeWithText("Deck 88").assertExists()
    }
}
