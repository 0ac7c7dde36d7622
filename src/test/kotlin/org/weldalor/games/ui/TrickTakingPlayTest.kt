/*
 * Opens four trick-taking games offline and makes the human seat's first move, then lets the
 * computer turns run before checking that the player's turn or the recorded bid is shown.
 */
package org.weldalor.games.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import org.junit.Test

class TrickTakingPlayTest : AppTest() {
    private fun offline(game: String) = tap("Card Games", "Trick-taking", game, "Play offline")
    /**
     * Shared by Euchre and Kaiser: the status text right after passing comes before the settle,
     * then the turn text is matched only in part.
     */
    private fun pass(game: String, after: String) {
        offline(game)
        tap("Pass")
        shows(after)
        settle(8)
        shows("Your turn", part = true)
    }

    @Test
    fun euchre() = pass("Euchre", "Player passes · Computer 1's turn")

    @Test
    fun hearts() {
        offline("Hearts")
        // Clicks the three clickable nodes after the first, skipping index 0, so that three cards
        // are picked for the Hearts pass before tapping Pass.
        repeat(3) { compose.onAllNodes(hasClickAction())[it + 1].performClick() }
        tap("Pass")
        shows("Waiting for the passes")
        settle(6)
        shows("Your turn")
    }

    @Test
    fun kaiser() = pass("Kaiser", "Player · pass")

    @Test
    fun wizard() {
        offline("Wizard")
        settle()
        tap("0")
        shows("You: 0 points, bid 0", part = true)
        settle()
        gone("bid –")
    }
}
