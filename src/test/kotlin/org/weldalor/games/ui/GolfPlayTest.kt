package org.weldalor.games.ui

import org.junit.Test

class GolfPlayTest : AppTest() {
    private fun turn(vararg tags: String) {
        tapTag(*tags)
        settle()
        shows("Draw from the stock or the discard")
    }

    @Test
    fun cardsTurnUpThenTheComputerPlays() {
        tap("Card Games", "Golf", "Play offline")
        turn("own 0", "own 1")
        turn("stock", "own 5")
    }
}
