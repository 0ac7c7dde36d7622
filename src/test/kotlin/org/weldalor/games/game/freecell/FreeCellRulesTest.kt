package org.weldalor.games.game.freecell

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

class FreeCellRulesTest {
    private fun columns(vararg cards: List<Card>) = List(COLUMNS) { cards.getOrElse(it) { emptyList() } }
    private val run = listOf(Card(9, Suit.SPADES), Card(8, Suit.HEARTS), Card(7, Suit.CLUBS))

    @Test
    fun columnsBuildDownInAlternatingColours() {
        val state = FreeCellState(FreeCellOptions(), columns(run, listOf(Card(8, Suit.DIAMONDS)), listOf(Card(8, Suit.SPADES))))
        val moves = FreeCellRules.legalMoves(state, 0)
        assertTrue(MoveCards(Place.column(0), Place.column(1), 1) in moves)
        assertFalse(MoveCards(Place.column(0), Place.column(2), 1) in moves)
    }

    @Test
    fun runsMoveAsFarAsCellsAndEmptyColumnsAllowUnlessSupermovesAreOff() {
        val base = columns(run, listOf(Card(10, Suit.HEARTS)), listOf(Card(5, Suit.CLUBS)), listOf(Card(5, Suit.CLUBS)), listOf(Card(5, Suit.CLUBS)), listOf(Card(5, Suit.CLUBS)), listOf(Card(5, Suit.CLUBS)), listOf(Card(5, Suit.CLUBS)))
        val full = FreeCellState(FreeCellOptions(freeCells = 2), base, cells = listOf(Card(2, Suit.CLUBS), Card(3, Suit.CLUBS)))
        val three = MoveCards(Place.column(0), Place.column(1), 3)
        assertFalse(three in FreeCellRules.legalMoves(full, 0))
        val twoCells = full.copy(cells = listOf(null, null))
        assertTrue(three in FreeCellRules.legalMoves(twoCells, 0))
        assertFalse(three in FreeCellRules.legalMoves(twoCells.copy(options = FreeCellOptions(2, allowSupermoves = false)), 0))
        val moved = FreeCellRules.apply(twoCells, 0, three)
        assertEquals(listOf(Card(10, Suit.HEARTS)) + run, moved.columns[1])
    }
    @Test
    fun foundationsBuildUpBySuitFromTheAceAndFillingThemWins() {
        val ace = FreeCellState(FreeCellOptions(), columns(listOf(Card(2, Suit.SPADES), Card(1, Suit.SPADES))))
        val spades = Place.foundation(Suit.SPADES.ordinal)
        assertFalse(MoveCards(Place.column(0), Place.foundation(Suit.HEARTS.ordinal)) in FreeCellRules.legalMoves(ace, 0))
        val home = FreeCellRules.apply(ace, 0, MoveCards(Place.column(0), spades))
        assertTrue(MoveCards(Place.column(0), spades) in FreeCellRules.legalMoves(home, 0))
        val last = FreeCellState(FreeCellOptions(), columns(listOf(Card(13, Suit.CLUBS))), foundations = Suit.entries.map { s ->
            (1..if (s == Suit.CLUBS) 12 else 13).map { Card(it, s) } })
        val won = FreeCellRules.apply(last, 0, MoveCards(Place.column(0), Place.foundation(Suit.CLUBS.ordinal)))
        assertTrue(won.won && FreeCellRules.isFinished(won))
    }
}
