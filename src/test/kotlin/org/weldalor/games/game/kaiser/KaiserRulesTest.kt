/*
 * Tests Kaiser bidding and the end of a hand; after applies bids from seat 0 on a fresh four-seat
 * game and returns the legal moves of whoever is next.
 */
package org.weldalor.games.game.kaiser

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.engine.offlineConfig

class KaiserRulesTest {
    private val r = KaiserRules
    private fun after(vararg bids: KaiserMove) = bids.foldIndexed(r.initialState(offlineConfig("kaiser", "{}", 4, "P", 0))) { seat, t, move ->
        r.apply(t, seat, move)
    }.let { r.legalMoves(it, it.turn) }

    @Test
    fun eachBidsAboveTheLastButTheDealerMayTakeIt() {
        assertEquals((10..12).map(::Bid) + PassBid, after(Bid(9)))
        assertEquals((9..12).map(::Bid) + PassBid, after(Bid(9), PassBid, PassBid))
        // After three passes seat 3 must bid 7 or more and cannot pass.
        assertEquals((7..12).map(::Bid), after(PassBid, PassBid, PassBid))
    }

    /** The last trick is worth 1 + 5 - 3; seat 3 must follow. */
    @Test
    fun bidMadeOrLostDoubledWithoutTrumpAndTheEnd() {
        val ends = listOf(7 to Suit.SPADES, 8 to null).map { (bid, trump) ->
            val hands = listOf(listOf(Card(13, Suit.SPADES)), listOf(FIVE_OF_HEARTS), listOf(Card(1, Suit.SPADES)), listOf(THREE_OF_SPADES, Card(8, Suit.HEARTS)))
            val s = KaiserState(KaiserOptions(), 1, listOf("A", "B", "C", "D"), listOf(46, 50), listOf(), 1, hands, KaiserPhase.PLAYING, 0, listOf(bid, 0, 0, 0), 0, trump, points = listOf(4, 3))
            (0..3).fold(s) { t, seat -> r.apply(t, seat, r.legalMoves(t, seat).single()) }.log.last()
        }
        // The ace of spades wins for seat 2, adding the trick's 3 to side A's 4 to make 7; against
        // a no-trump 8 that 7 falls short and costs double, 16.
        assertEquals(listOf("A's side makes 7, A's side wins", "A's side loses 16, B's side wins"), ends)
    }
}
