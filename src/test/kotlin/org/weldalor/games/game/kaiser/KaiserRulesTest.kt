package org.weldalor.games.game.kaiser

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.Suit.HEARTS
import org.weldalor.games.game.cards.Suit.SPADES
import org.weldalor.games.game.engine.offlineConfig

class KaiserRulesTest {
    private val r = KaiserRules

    /** Seat 0 bid [bid] and leads the K♠ to the last trick; 1 and 2 hold the 5♥ and A♠, 3 must follow with the 3♠. */
    private fun table(points: List<Int>, bid: Int = 7, trump: Suit? = SPADES, scores: List<Int> = listOf(0, 0)) = KaiserState(
        KaiserOptions(), 1, listOf("A", "B", "C", "D"), scores, listOf(), 1,
        listOf(Card(13, SPADES), FIVE_OF_HEARTS, Card(1, SPADES)).map { listOf(it) } + listOf(listOf(THREE_OF_SPADES, Card(8, HEARTS))),
        KaiserPhase.PLAYING, 0, listOf(bid, 0, 0, 0), 0, trump, points = points,
    )

    private fun out(s: KaiserState) = (0..3).fold(s) { t, seat -> r.apply(t, seat, r.legalMoves(t, seat).single()) }

    @Test
    fun eachBidsOnceAboveTheLastAndTheDealerMayTakeIt() {
        val start = r.initialState(offlineConfig("kaiser", "{}", 4, "P", 0))
        assertEquals((7..12).map(::Bid) + PassBid, r.legalMoves(start, 0))
        val s = listOf(Bid(9), PassBid, PassBid).foldIndexed(start) { seat, t, move -> r.apply(t, seat, move) }
        assertEquals((9..12).map(::Bid) + PassBid, r.legalMoves(s, 3))
        val taken = r.apply(s, 3, Bid(9))
        assertEquals((Suit.entries + null).map(::NameTrump), r.legalMoves(taken, 3))
        assertEquals((7..12).map(::Bid), r.legalMoves((0..2).fold(start) { t, seat -> r.apply(t, seat, PassBid) }, 3))
    }

    @Test
    fun followingSpecialCardsBidMadeOrLostDoubledWithoutTrumpAndTheGameEnd() {
        // The last trick, worth 1 + 5 - 3, brings the bidders from 4 to 7.
        val scores = listOf(table(listOf(4, 3)), table(listOf(4, 3), 8), table(listOf(4, 3), 8, null), table(listOf(4, 3), 7, null))
        assertEquals(listOf(listOf(7, 3), listOf(-8, 3), listOf(-16, 3), listOf(14, 3)), scores.map { out(it).scores })
        val end = out(table(listOf(4, 3), scores = listOf(46, 50)))
        assertEquals(true to "A's side makes 7, A's side wins", r.isFinished(end) to end.log.last())
    }
}
