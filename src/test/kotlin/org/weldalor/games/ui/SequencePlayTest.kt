package org.weldalor.games.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import org.junit.Test

class SequencePlayTest : AppTest() {
    @Test
    fun placesAChipAndTheComputerAnswers() {
        tap("Card Games", "Sequence", "Play offline")
        repeat(2) { compose.onAllNodes(hasClickAction())[0].performClick() }
        settle(6)
        shows("Deck 88")
    }
}
