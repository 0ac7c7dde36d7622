package org.weldalor.games.ui

import org.junit.Test

class PegSolitaireScreenTest : AppTest() {
    @Test
    fun playsAJumpFromTheMenu() {
        tap("Solitaire", "Peg Solitaire", "Play offline")
        tapTag("hole 2,0", "hole 0,0")
        shows("13 pegs left · One peg left")
        tap("Leave")
        shows("Leave this game?")
    }
}
