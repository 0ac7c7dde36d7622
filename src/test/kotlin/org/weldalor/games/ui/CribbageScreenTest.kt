package org.weldalor.games.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(AndroidJUnit4::class)
class CribbageScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun laysAwayAndTheComputerPegsFirst() {
        for (t in listOf("Card Games", "Cribbage", "Play offline")) compose.onNodeWithText(t).performClick()
        val hand = compose.onAllNodesWithTag("hand")
        hand[0].performClick()
        hand[1].performClick()
        compose.onNodeWithText("Lay away").performClick()
        hand.assertCountEquals(4)
        compose.settle()
        compose.onNodeWithText("Your turn to peg", true).assertExists()
        compose.onNodeWithText("Count 0", true).assertDoesNotExist()
    }
}
