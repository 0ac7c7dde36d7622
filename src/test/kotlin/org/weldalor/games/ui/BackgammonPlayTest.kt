package org.weldalor.games.ui

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class BackgammonPlayTest : AppTest() {
    private fun shown(text: String) = compose.onAllNodesWithText(text, true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun playerMovesAndTheComputerAnswers() {
        tap("Board Games", "Backgammon", "Play offline")
        while (shown("You rolled")) {
            (0..23).first { compose.onNodeWithTag("point $it").performClick(); shown("+") }
            compose.onAllNodesWithText("+").onFirst().performClick()
        }
        assertTrue(!shown("You 167") && shown("Computer 1 167"))
        compose.settle(5)
        assertTrue(!shown("Computer 1 167"))
    }
}
