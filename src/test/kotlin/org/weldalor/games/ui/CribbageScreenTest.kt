package org.weldalor.games.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class CribbageScreenTest : AppTest() {
    @Test
    fun laysAwayAndTheComputerPegsFirst() {
        tap("Card Games", "Cribbage", "Play offline")
        val hand = compose.onAllNodesWithTag("hand")
        hand[0].performClick()
        hand[1].performClick()
        tap("Lay away")
        hand.assertCountEquals(4)
        compose.settle()
        compose.onNodeWithText("Your turn to peg", true).assertExists()
        compose.onNodeWithText("Count 0", true).assertDoesNotExist()
    }
}
