package org.weldalor.games.ui

import org.junit.Test

class FreeCellScreenTest : AppTest() {
    @Test
    fun aColumnsTopCardGoesToAFreeCell() {
        tap("Solitaire", "FreeCell", "Play offline")
        tapTag("column 7 card 5", "cell 0", "cell 0")
        shows("Holding 1 from cell 1")
    }
}
