package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest

class PegSolitaireScreenTest : AppTest() {
    @Test
    fun playsAJumpFromTheMenu() {
        tap("Solitaire", "Peg Solitaire", "Play offline")
        listOf("hole 2,0", "hole 0,0").forEach { compose.onNodeWithTag(it).performClick() }
        compose.onNodeWithText("13 pegs left · One peg left").assertExists()
        tap("Leave")
        compose.onNodeWithText("Leave this game?").assertExists()
    }
}
