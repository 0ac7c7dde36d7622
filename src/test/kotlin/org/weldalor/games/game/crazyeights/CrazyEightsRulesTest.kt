/*
 * Tests crazy eights on small tables whose stock is only the four of clubs and whose discard asks
 * for hearts or a five; apply, legalMoves and nextRound are checked in turn.
 */
package org.weldalor.games.game.crazyeights

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

class CrazyEightsRulesTest {
    private val r = CrazyEightsRules
    private val k = Card(13, Suit.CLUBS)
    private fun table(vararg hands: List<Card>, target: Int = 100) = CrazyEightsState(
        CrazyEightsOptions(maxDraws = 1, target = target), 1, 1, hands.toList(), listOf(Card(4, Suit.CLUBS)),
        Card(5, Suit.HEARTS), Suit.HEARTS, 0, hands.map { 0 }, hands.map { "" },
    )

    @Test
    fun matchesSuitOrRankAndAnEightNamesTheSuit() {
        val s = table(listOf(Card(5, Suit.SPADES), Card(9, Suit.HEARTS), k, Card(8, Suit.DIAMONDS)), listOf(Card(13, Suit.DIAMONDS), Card(3, Suit.CLUBS)))
        val eights = Suit.entries.map { PlayCard(Card(8, Suit.DIAMONDS), it) }
        // The king of clubs matches neither rank nor suit; the eight is offered once per suit it
        // may name.
        assertEquals(listOf(PlayCard(Card(5, Suit.SPADES)), PlayCard(Card(9, Suit.HEARTS))) + eights + DrawCard, r.legalMoves(s, 0))
        assertEquals(emptyList<CrazyEightsMove>(), r.legalMoves(s, 1))
        // After the eight names the last suit, the three of clubs may follow but the king of
        // diamonds may not.
        assertEquals(listOf(PlayCard(Card(3, Suit.CLUBS)), DrawCard), r.legalMoves(r.apply(s, 0, eights.last()), 1))
    }

    @Test
    fun drawsToTheLimitThenPassesAndABlockedRoundGoesToTheLowestHand() {
        val s = r.apply(table(listOf(k), listOf(Card(2, Suit.SPADES), Card(3, Suit.DIAMONDS))), 0, DrawCard)
        assertEquals(listOf(k, Card(4, Suit.CLUBS)) to listOf(PassTurn), s.hands[0] to r.legalMoves(s, 0))
        val blocked = r.apply(r.apply(s, 0, PassTurn), 1, PassTurn)
        // Seat 1 holds the lower hand, 2 + 3 = 5 against the king and four at 10 + 4 = 14, and
        // scores the gap of 9.
        assertEquals(listOf(0, 9) to CrazyEightsPhase.ROUND_OVER, blocked.scores to blocked.phase)
    }

    @Test
    fun goingOutTakesTheOtherHandsUntilTheTarget() {
        val hands = arrayOf(listOf(Card(5, Suit.SPADES)), listOf(Card(8, Suit.CLUBS), k, Card(3, Suit.SPADES)))
        val out = r.apply(table(*hands), 0, PlayCard(Card(5, Suit.SPADES)))
        assertEquals(listOf(63, 0) to CrazyEightsPhase.ROUND_OVER, out.scores to out.phase)
        val next = r.nextRound(out)
        // The new deal gives 7 cards each and 37 to the stock, one short of 52, while the 63
        // carries over.
        assertEquals(listOf(2, 1, 7, 7, 37, 63), listOf(next.round, next.turn, next.hands[0].size, next.hands[1].size, next.stock.size, next.scores[0]))
        assertEquals(true, r.isFinished(r.apply(table(*hands, target = 60), 0, PlayCard(Card(5, Suit.SPADES)))))
    }
}
