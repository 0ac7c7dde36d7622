/*
 * Tests FreeCell moves and the win; columns lays out the given columns with the rest empty, the
 * last card of each being its top, and home moves column 0's top to the foundation at its suit's
 * ordinal.
 */
package org.weldalor.games.game.freecell

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

class FreeCellRulesTest {
    private fun columns(vararg cards: List<Card>) = List(COLUMNS) { cards.getOrElse(it) { emptyList() } }
    private fun moves(s: FreeCellState) = FreeCellRules.legalMoves(s, 0)
    private fun home(suit: Suit) = MoveCards(Place.column(0), Place.foundation(suit.ordinal))
    private val run = listOf(Card(9, Suit.SPADES), Card(8, Suit.HEARTS), Card(7, Suit.CLUBS))

    @Test
    fun columnsBuildDownInAlternatingColours() {
        val moves = moves(FreeCellState(FreeCellOptions(), columns(run, listOf(Card(8, Suit.DIAMONDS)), listOf(Card(8, Suit.SPADES)))))
        // The seven of clubs goes on the red eight of diamonds but not on the black eight of
        // spades.
        assertEquals(listOf(true, false), listOf(1, 2).map { MoveCards(Place.column(0), Place.column(it)) in moves })
    }

    @Test
    fun runsMoveAsFarAsCellsAndEmptyColumnsAllowUnlessSupermovesAreOff() {
        val free = FreeCellState(FreeCellOptions(2), columns(run, listOf(Card(10, Suit.HEARTS)), *Array(6) { listOf(Card(5, Suit.CLUBS)) }))
        val full = free.copy(cells = listOf(Card(2, Suit.CLUBS), Card(3, Suit.CLUBS)))
        val three = MoveCards(Place.column(0), Place.column(1), 3)
        // The three-card run is allowed only with both cells free and supermoves on; filling the
        // cells or turning the option off forbids it.
        assertEquals(listOf(true, false, false), listOf(free, full, free.copy(options = FreeCellOptions(2, false))).map { three in moves(it) })
        assertEquals(listOf(Card(10, Suit.HEARTS)) + run, FreeCellRules.apply(free, 0, three).columns[1])
    }

    @Test
    fun foundationsBuildUpBySuitFromTheAceAndFillingThemWins() {
        val ace = FreeCellState(FreeCellOptions(), columns(listOf(Card(2, Suit.SPADES), Card(1, Suit.SPADES))))
        assertEquals(listOf(false, true), listOf(home(Suit.HEARTS) in moves(ace), home(Suit.SPADES) in moves(FreeCellRules.apply(ace, 0, home(Suit.SPADES)))))
        // Every foundation is full but clubs, which stops at the queen, so moving the king home
        // wins.
        val last = FreeCellState(FreeCellOptions(), columns(listOf(Card(13, Suit.CLUBS))), foundations = Suit.entries.map { s -> (1..if (s == Suit.CLUBS) 12 else 13).map { Card(it, s) } })
        val won = FreeCellRules.apply(last, 0, home(Suit.CLUBS))
        assertEquals(true, won.won && FreeCellRules.isFinished(won))
    }
}
