package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest

class FreeCellScreenTest : AppTest() {
    @Test
    fun aColumnsTopCardGoesToAFreeCell() {
        tap("Solitaire", "FreeCell", "Play offline")
        listOf("column 7 card 5", "cell 0", "cell 0").forEach { compose.onNodeWithTag(it).performClick() }
        compose.onNodeWithText("Holding 1 from cell 1").assertExists()
    }
}
