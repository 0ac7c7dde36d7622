package org.weldalor.games.ui

import org.junit.Test

class MastermindScreenTest : AppTest() {
    @Test
    fun theComputerSetsACodeAndTheGuessIsScored() {
        tap("Board Games", "Mastermind", "Play offline")
        shows("Computer 1 sets a code")
        settle()
        tapTag("colour 0", "colour 0", "colour 1", "colour 1")
        tap("Guess")
        shows("Your guess 2 of 10")
        shows("●", part = true)
    }
}
