package org.weldalor.games.ui

import org.junit.Test

class EuchrePlayTest : AppTest() {
    private fun passIn(game: String, after: String) {
        tap("Card Games", "Trick-taking", game, "Play offline", "Pass")
        shows(after)
        settle(8)
        shows("Your turn", part = true)
    }

    @Test
    fun playerPassesAndTheComputersAnswer() = passIn("Euchre", "Player passes · Computer 1's turn")

    @Test
    fun kaiserComputersBidNameTrumpAndLead() = passIn("Kaiser", "Player · pass")
}
