package org.weldalor.games.game.klondike

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

class KlondikeRulesTest {
    @Test
    fun rules() = with(KlondikeRules) {
        val k = Card(13, Suit.SPADES)
        val t = KlondikeState(KlondikeOptions(3, 1), listOf(Card(9, Suit.CLUBS), k, Card(10, Suit.HEARTS), Card(10, Suit.SPADES)).map { listOf(it) } + List(8) { listOf() }, List(7) { 0 }, List(4) { k })
        // The nine of clubs may go on the red ten at 2 but not the black ten at 3, and the king on
        // empty pile 4.
        assertEquals(listOf(true, false, true), listOf(2, 3, 4).map { MoveCards(Spot(it / 4), Spot(it)) in legalMoves(t, 0) })
        val d = apply(apply(t, 0, Draw), 0, Draw)
        assertEquals(listOf(true, false), listOf(d, apply(apply(apply(d, 0, Redeal), 0, Draw), 0, Draw)).map { Redeal in legalMoves(it, 0) })
        // 13 - 1 / (f + 1) gives 12 for pile 7, ace to queen, and 13 for piles 8 to 11.
        val won = t.copy(piles = t.piles.take(7) + List(5) { f -> List(13 - 1 / (f + 1)) { Card(it + 1, Suit.SPADES) } })
        assertEquals(true, isFinished(apply(won, 0, MoveCards(Spot(1), Spot(7)))))
    }
}
