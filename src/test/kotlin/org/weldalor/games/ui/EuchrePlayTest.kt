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

    @Test
    fun playerPassesAndTheComputersAnswer() {
        listOf("Card Games", "Trick-taking", "Euchre").forEach { compose.onNodeWithText(it).performClick() }
        compose.onNodeWithText("Play offline").performScrollTo().performClick()
        compose.onNodeWithText("Pass").performClick()
        compose.onNodeWithText("Player passes · Computer 1's turn").assertExists()
        compose.settle(4)
        compose.onNodeWithText("Your turn", substring = true).assertExists()
    }
}
