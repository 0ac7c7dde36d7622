package org.weldalor.games.ui

import org.junit.Test

class YahtzeePlayTest : AppTest() {
    @Test
    fun playerScoresAndTheComputerAnswers() {
        tap("Board Games", "Yahtzee", "2", "Play offline", "Roll")
        shows("You to play · 2 rolls left", part = true)
        tap("Chance")
        shows("Computer 1 to play", part = true)
        settle(6)
        shows("Round 2 of 13 · You to play", part = true)
    }
}
