package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(AndroidJUnit4::class)
class TrickTakingPlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Opens [game] offline, passes in the bidding, and waits until it is the player's turn again. */
    private fun passIn(game: String, after: String, seconds: Int) {
        listOf("Card Games", "Trick-taking", game).forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("Play offline").performScrollTo().performClick()
        compose.onNodeWithText("Pass").performClick()
        compose.onNodeWithText(after).assertExists()
        compose.settle(seconds)
        compose.onNodeWithText("Your turn", substring = true).assertExists()
    }

    @Test
    fun euchreComputersBidAfterThePlayer() = passIn("Euchre", "Player passes · Computer 1's turn", 4)

    @Test
    fun kaiserComputersBidNameTrumpAndLead() {
        passIn("Kaiser", "Player · pass", 8)
        compose.onNodeWithText("names", substring = true).assertExists()
    }
}
