package org.weldalor.games.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.weldalor.games.AppTest

class PyramidScreenTest : AppTest() {
    @Test
    fun drawsFromTheStockToTheWaste() {
        tap("Solitaire", "Pyramid", "Play offline")
        compose.onNodeWithTag("stock").performClick()
        compose.onNodeWithText("Stock 23 · Redeals left 2").assertExists()
    }
}
