/*
 * Plays a hand-built three-seat President round to its end. It checks legal moves against the
 * pile, the finishing order and scores, titles by place and table size, and the exchange that
 * nextRound makes between the first and last seats.
 */
package org.weldalor.games.game.president

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

class PresidentRulesTest {
    private val r = PresidentRules
    private fun c(rank: Int, suit: Suit = Suit.SPADES) = Card(rank, suit)
    private fun two(rank: Int) = listOf(c(rank), c(rank, Suit.HEARTS))

    /** Seat 1 goes out on the twos; when the others pass, seat 2 leads anew. */
    @Test
    fun beatsThePilePassesToANewLeadThenTitlesAndTheExchange() {
        var s = PresidentState(
            PresidentOptions(3, 2), 0, listOf("", "", ""), 1, listOf(two(13) + c(4), two(2), two(1) + c(5)), 0, listOf(0, 0, 0), two(12), 2,
        )
        // Against the pair of queens, only the pair of kings can answer, because seat 0's lone 4
        // is not a pair; passing is the only other move.
        assertEquals(listOf(PlayCards(two(13)), PassTurn), r.legalMoves(s, 0))
        s = r.apply(r.apply(s, 0, PlayCards(two(13))), 1, PlayCards(two(2)))
        // Nothing in seat 2's hand beats the twos.
        assertEquals(listOf(PassTurn), r.legalMoves(s, 2))
        for ((seat, m) in listOf(2 to PassTurn, 0 to PassTurn, 2 to PlayCards(two(1)), 0 to PassTurn, 2 to PlayCards(listOf(c(5))))) s = r.apply(s, seat, m)
        // Seat 1 went out first and scores 2, seat 2 scores 1, and seat 0, left holding the 4,
        // scores 0.
        assertEquals(Triple(listOf(1, 2, 0), listOf(0, 2, 1), PresidentPhase.ROUND_OVER), Triple(s.finishedOrder, s.scores, s.phase))
        assertEquals(listOf("President", "Citizen", "Scum", "Vice President", "Vice Scum"), listOf(0 to 3, 1 to 3, 2 to 3, 1 to 5, 3 to 5).map { titleFor(it.first, it.second) })
        val plain = r.nextRound(s.copy(finishedOrder = emptyList()))
        val next = r.nextRound(s)
        // plain has no finishing order, so no exchange is made. Compared with it, seat 0, which
        // finished last, leads; seat 1 holds seat 0's last two cards; and seat 0 holds seat 1's
        // first two.
        assertEquals(true, next.turn == 0 && next.hands[1].containsAll(plain.hands[0].takeLast(2)) && next.hands[0].containsAll(plain.hands[1].take(2)))
    }
}
