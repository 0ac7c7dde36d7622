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
class EuchrePlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun passIn(game: String, after: String) {
        listOf("Card Games", "Trick-taking", game).forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("Play offline").performScrollTo().performClick()
        compose.onNodeWithText("Pass").performClick()
        compose.onNodeWithText(after).assertExists()
        compose.settle(8)
        compose.onNodeWithText("Your turn", substring = true).assertExists()
    }

    @Test
    fun playerPassesAndTheComputersAnswer() = passIn("Euchre", "Player passes · Computer 1's turn")

    @Test
    fun kaiserComputersBidNameTrumpAndLead() = passIn("Kaiser", "Player · pass")
}
