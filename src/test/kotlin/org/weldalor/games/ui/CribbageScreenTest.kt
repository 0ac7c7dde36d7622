package org.weldalor.games.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performClick
import org.junit.Test

class CribbageScreenTest : AppTest() {
    @Test
    fun laysAwayAndTheComputerPegsFirst() {
        tap("Card Games", "Cribbage", "Play offline")
        val hand = compose.onAllNodesWithTag("hand")
        hand[0].performClick()
        hand[1].performClick()
        tap("Lay away")
        hand.assertCountEquals(4)
        settle()
        shows("Your turn to peg", part = true)
        gone("Count 0")
    }
}
