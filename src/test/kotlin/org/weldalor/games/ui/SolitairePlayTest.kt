/*
 * Opens five solitaire games offline through the menus, makes one short tap sequence in each, and
 * checks the status text the game then shows; the Peg Solitaire test also checks that Leave asks
 * for confirmation.
 */
package org.weldalor.games.ui

import org.junit.Test

class SolitairePlayTest : AppTest() {
    /**
     * Taps the Solitaire menu, then the named game, then its offline mode, in that order.
     */
    private fun offline(game: String) = tap("Solitaire", game, "Play offline")

    @Test
    fun freeCell() {
        offline("FreeCell")
        tapTag("column 7 card 5", "cell 0", "cell 0")
        shows("Holding 1 from cell 1")
    }

    @Test
    fun klondike() {
        offline("Klondike")
        tapTag("stock")
        shows("Stock 23 · Home 0 of 52")
    }

    @Test
    fun pegSolitaire() {
        offline("Peg Solitaire")
        tapTag("hole 2,0", "hole 0,0")
        shows("13 pegs left · One peg left")
        tap("Leave")
        shows("Leave this game?")
    }

    @Test
    fun pyramid() {
        offline("Pyramid")
        tapTag("stock")
        shows("Stock 23 · Redeals left 2")
    }

    @Test
    fun spider() {
        offline("Spider")
        tapTag("stock")
        shows("Stock 40 · Off 0 of 8")
    }
}
