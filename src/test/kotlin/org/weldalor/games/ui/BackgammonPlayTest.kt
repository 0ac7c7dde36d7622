package org.weldalor.games.ui

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test

class BackgammonPlayTest : AppTest() {
    @Test
    fun playerMovesAndTheComputerAnswers() {
        tap("Board Games", "Backgammon", "Play offline")
        while (shown("You rolled")) {
            (0..23).first { tapTag("point $it"); shown("+") }
            compose.onAllNodesWithText("+").onFirst().performClick()
        }
        assertTrue(!shown("You 167") && shown("Computer 1 167"))
        settle(5)
        gone("Computer 1 167")
    }
}
