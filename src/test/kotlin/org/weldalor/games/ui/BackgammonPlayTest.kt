package org.weldalor.games.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.weldalor.games.settle

@RunWith(AndroidJUnit4::class)
class BackgammonPlayTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun shown(text: String) = compose.onAllNodesWithText(text, true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun playerMovesAndTheComputerAnswers() {
        listOf("Board Games", "Backgammon", "Play offline").forEach { compose.onNodeWithText(it).performClick() }
        while (shown("You rolled")) {
            (0..23).first { compose.onNodeWithTag("point $it").performClick(); shown("+") }
            compose.onAllNodesWithText("+").onFirst().performClick()
        }
        assertTrue(!shown("You 167") && shown("Computer 1 167"))
        compose.settle(5)
        assertTrue(!shown("Computer 1 167"))
    }
}
