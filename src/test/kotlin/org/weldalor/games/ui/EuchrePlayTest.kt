package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithText
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class EuchrePlayTest : AppTest() {
    private fun passIn(game: String, after: String) {
        tap("Card Games", "Trick-taking", game, "Play offline", "Pass")
        compose.onNodeWithText(after).assertExists()
        compose.settle(8)
        compose.onNodeWithText("Your turn", substring = true).assertExists()
    }

    @Test
    fun playerPassesAndTheComputersAnswer() = passIn("Euchre", "Player passes · Computer 1's turn")

    @Test
    fun kaiserComputersBidNameTrumpAndLead() = passIn("Kaiser", "Player · pass")
}
