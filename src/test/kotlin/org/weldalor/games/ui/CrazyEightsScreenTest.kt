package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Test

class CrazyEightsScreenTest : AppTest() {
    @Test
    fun drawsPassesAndTheComputerAnswers() {
        tap("Card Games", "Crazy Eights")
        compose.onNodeWithText("Play offline").performScrollTo().performClick()
        tap("Draw")
        shows("Stock 36", part = true)
        while (shown("Draw")) tap("Draw")
        tap("Pass")
        shows("Computer 1 to play")
        settle(6)
        shows("Your turn")
    }
}
