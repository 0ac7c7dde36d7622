package org.weldalor.games.ui

import org.junit.Test

class CheckersPlayTest : AppTest() {
    @Test
    fun playerMovesAndTheComputerAnswers() {
        tap("Board Games", "Checkers", "Play offline")
        tapTag("square 40", "square 33")
        shows("Last move: a3–b4", "Light to move")
        settle()
        shows("Your move")
    }
}
