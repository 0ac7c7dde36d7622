package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class GolfPlayTest : AppTest() {
    private fun turn(vararg tags: String) {
        tags.forEach { compose.onNodeWithTag(it).performClick() }
        compose.settle()
        compose.onNodeWithText("Draw from the stock or the discard").assertExists()
    }

    @Test
    fun cardsTurnUpThenTheComputerPlays() {
        tap("Card Games", "Golf", "Play offline")
        turn("own 0", "own 1")
        turn("stock", "own 5")
    }
}
