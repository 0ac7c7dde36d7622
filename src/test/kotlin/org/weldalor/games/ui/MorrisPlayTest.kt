package org.weldalor.games.ui

import org.junit.Test

class MorrisPlayTest : AppTest() {
    @Test
    fun playerPlacesAndTheComputerAnswers() {
        tap("Board Games", "Morris", "Play offline")
        tapTag("point 4")
        shows("The computer is moving")
        settle()
        shows("Place a man (8 left)")
    }
}
