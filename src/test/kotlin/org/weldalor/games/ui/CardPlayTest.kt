/*
 * Plays the opening of five card games offline through the UI. It checks the status text after the
 * player acts and after the computer answers.
 */
package org.weldalor.games.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Test

class CardPlayTest : AppTest() {
    private fun offline(game: String) = tap("Card Games", game, "Play offline")

    @Test
    fun crazyEights() {
        tap("Card Games", "Crazy Eights")
        // The button can start off screen, so it is scrolled into view first.
        compose.onNodeWithText("Play offline").performScrollTo().performClick()
        tap("Draw")
        shows("Stock 36", part = true)
        // Draws until the Draw button disappears, then passes.
        while (shown("Draw")) tap("Draw")
        tap("Pass")
        shows("Computer 1 to play")
        settle(6)
        shows("Your turn")
    }

    @Test
    fun cribbage() {
        offline("Cribbage")
        val hand = compose.onAllNodesWithTag("hand")
        hand[0].performClick()
        hand[1].performClick()
        tap("Lay away")
        // Laying away the two chosen cards leaves 4 in hand.
        hand.assertCountEquals(4)
        settle()
        shows("Your turn to peg", part = true)
        gone("Count 0")
    }

    @Test
    fun golf() {
        offline("Golf")
        // The first turn taps own cards 0 and 1; the second draws from the stock and places at own
        // 5.
        for (turn in listOf(listOf("own 0", "own 1"), listOf("stock", "own 5"))) {
            tapTag(*turn.toTypedArray())
            settle()
            shows("Draw from the stock or the discard")
        }
    }

    @Test
    fun president() {
        offline("President")
        settle()
        // After settling, clicks the first clickable node, whatever it is.
        compose.onAllNodes(hasClickAction())[0].performClick()
        shows("Computer 1 to play")
        settle()
        gone("to play")
    }

    @Test
    fun sequence() {
        offline("Sequence")
        // Taps the first clickable node twice, then waits out the computers.
        repeat(2) { compose.onAllNodes(hasClickAction())[0].performClick() }
        settle(6)
        shows("Deck 88")
    }
}
