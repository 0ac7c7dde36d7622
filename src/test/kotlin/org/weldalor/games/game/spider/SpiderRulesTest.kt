/*
 * Builds a ten-column Spider layout with seven runs already off. It checks that moved runs must
 * share a suit, that a row cannot be dealt while a column is empty, and that completing an eighth
 * run finishes the game.
 */
package org.weldalor.games.game.spider

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

class SpiderRulesTest {
    @Test
    fun rules() = with(SpiderRules) {
        val k = Card(13, Suit.SPADES)
        val t = SpiderState(SpiderOptions(), listOf((13 downTo 2).map { Card(it, Suit.SPADES) }, listOf(Card(3, Suit.HEARTS), Card(2, Suit.SPADES)), listOf(), listOf(Card(1, Suit.SPADES))) + List(6) { listOf(k) }, List(10) { 0 }, List(10) { k }, 7)
        // The 3 of hearts over the 2 of spades is not one suit, so only the 2 can move to the
        // empty column.
        assertEquals(listOf(true, false), listOf(1, 2).map { MoveRun(1, 2, it) in legalMoves(t, 0) })
        assertEquals(listOf(false, true), listOf(t, apply(t, 0, MoveRun(1, 2, 1))).map { DealRow in legalMoves(it, 0) })
        val w = apply(t, 0, MoveRun(3, 0, 1))
        assertEquals(listOf(8, true), listOf(w.off, isFinished(w)))
    }
}
