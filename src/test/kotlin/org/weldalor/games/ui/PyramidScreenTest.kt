package org.weldalor.games.ui

import org.junit.Test

class PyramidScreenTest : AppTest() {
    @Test
    fun drawsFromTheStockToTheWaste() {
        tap("Solitaire", "Pyramid", "Play offline")
        tapTag("stock")
        shows("Stock 23 · Redeals left 2")
    }
}
