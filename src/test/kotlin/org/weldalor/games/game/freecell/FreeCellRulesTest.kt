package org.weldalor.games.game.freecell

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.Suit.CLUBS
import org.weldalor.games.game.cards.Suit.HEARTS
import org.weldalor.games.game.cards.Suit.SPADES

class FreeCellRulesTest {
    private fun columns(vararg cards: List<Card>) = List(COLUMNS) { cards.getOrElse(it) { emptyList() } }
    private fun moves(s: FreeCellState) = FreeCellRules.legalMoves(s, 0)
    private val run = listOf(Card(9, SPADES), Card(8, HEARTS), Card(7, CLUBS))

    @Test
    fun columnsBuildDownInAlternatingColours() {
        val moves = moves(FreeCellState(FreeCellOptions(), columns(run, listOf(Card(8, Suit.DIAMONDS)), listOf(Card(8, SPADES)))))
        assertEquals(listOf(true, false), listOf(1, 2).map { MoveCards(Place.column(0), Place.column(it)) in moves })
    }

    @Test
    fun runsMoveAsFarAsCellsAndEmptyColumnsAllowUnlessSupermovesAreOff() {
        val free = FreeCellState(FreeCellOptions(2), columns(run, listOf(Card(10, HEARTS)), *Array(6) { listOf(Card(5, CLUBS)) }))
        val full = free.copy(cells = listOf(Card(2, CLUBS), Card(3, CLUBS)))
        val three = MoveCards(Place.column(0), Place.column(1), 3)
        assertEquals(listOf(true, false, false), listOf(free, full, free.copy(options = FreeCellOptions(2, false))).map { three in moves(it) })
        assertEquals(listOf(Card(10, HEARTS)) + run, FreeCellRules.apply(free, 0, three).columns[1])
    }

    @Test
    fun foundationsBuildUpBySuitFromTheAceAndFillingThemWins() {
        val ace = FreeCellState(FreeCellOptions(), columns(listOf(Card(2, SPADES), Card(1, SPADES))))
        val spades = MoveCards(Place.column(0), Place.foundation(SPADES.ordinal))
        assertFalse(MoveCards(Place.column(0), Place.foundation(HEARTS.ordinal)) in moves(ace))
        assertTrue(spades in moves(FreeCellRules.apply(ace, 0, spades)))
        val last = FreeCellState(FreeCellOptions(), columns(listOf(Card(13, CLUBS))), foundations = Suit.entries.map { s ->
            (1..if (s == CLUBS) 12 else 13).map { Card(it, s) } })
        val won = FreeCellRules.apply(last, 0, MoveCards(Place.column(0), Place.foundation(CLUBS.ordinal)))
        assertTrue(won.won && FreeCellRules.isFinished(won))
    }
}
