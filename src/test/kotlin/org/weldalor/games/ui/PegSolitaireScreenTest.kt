package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PegSolitaireScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun playsAJumpFromTheMenu() {
        compose.onNodeWithText("Solitaire").performClick()
        compose.onNodeWithText("Peg Solitaire").performClick()
        compose.onNodeWithText("Play offline").performClick()
        compose.onNodeWithText("14 pegs left · One peg left").assertExists()
        compose.onNodeWithTag("hole 2,0").performClick()
        compose.onNodeWithTag("hole 0,0").performClick()
        compose.onNodeWithText("13 pegs left · One peg left").assertExists()
        compose.onNodeWithText("Leave").performClick()
        compose.onNodeWithText("Leave this game?").assertExists()
    }
}
