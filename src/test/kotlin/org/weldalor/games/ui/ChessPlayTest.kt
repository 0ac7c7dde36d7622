package org.weldalor.games.ui

import org.junit.Test

class ChessPlayTest : AppTest() {
    @Test
    fun playerMovesAndTheComputerAnswers() {
        tap("Board Games", "Chess", "Play offline")
        tapTag("square 52", "square 36")
        shows("Last move: e2e4", "Black to move")
        settle()
        shows("Your move")
    }
}
