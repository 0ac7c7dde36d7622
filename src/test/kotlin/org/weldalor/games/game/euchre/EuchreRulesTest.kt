/*
 * Tests euchre bowers, bidding and scoring; table starts a trick with hearts as trump where seat 0
 * holds the given lead and seats 1 to 3 one spade each, and out plays first legal moves until the
 * phase passes PLAYING.
 */
package org.weldalor.games.game.euchre

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.engine.offlineConfig

class EuchreRulesTest {
    private val r = EuchreRules
    private val ace = Card(1, Suit.HEARTS)
    private val left = Card(11, Suit.DIAMONDS)
    private fun table(lead: Card, tricks: List<Int> = listOf(2, 2), alone: Boolean = false, scores: List<Int> = listOf(0, 0)) =
        EuchreState(
            EuchreOptions(), 1, listOf("A", "B", "C", "D"), scores, listOf(), 1, listOf(listOf(lead)) + (10..12).map { listOf(Card(it, Suit.SPADES)) },
            ace, EuchrePhase.PLAYING, 0, Suit.HEARTS, 0, alone, tricks = tricks,
        )

    private fun out(s: EuchreState): EuchreState = if (s.phase > EuchrePhase.PLAYING) s else out(r.apply(s, s.turn, r.legalMoves(s, s.turn)[0]))

    @Test
    fun bowersRankOnTopAndTheLeftFollowsTrump() {
        // The jack of diamonds beats the ace of hearts and loses to the jack of hearts, so index 1
        // wins both tricks.
        assertEquals(listOf(1, 1), listOf(listOf(ace, left, Card(1, Suit.DIAMONDS)), listOf(left, Card(11, Suit.HEARTS), ace)).map(r.ranking(Suit.HEARTS)::winner))
        val s = table(left).run { copy(hands = hands.take(1) + listOf(listOf(Card(1, Suit.DIAMONDS), Card(9, Suit.HEARTS))) + hands.drop(2)) }
        // The left bower counts as a heart, so seat 1 must play its nine of hearts rather than the
        // ace of diamonds.
        assertEquals(listOf(PlayCard(Card(9, Suit.HEARTS))), r.legalMoves(r.apply(s, 0, PlayCard(left)), 1))
    }

    @Test
    fun theDealerTakesTheUpcardAndMustNameInRoundTwo() {
        val s = r.initialState(offlineConfig("euchre", "{}", 4, "P", 0))
        val called = r.apply(s, 0, CallTrump(s.up.suit!!, false))
        // The dealer picks up the upcard and has six cards to discard from.
        assertEquals(listOf(3, 6), listOf(called.turn, r.legalMoves(called, 3).size))
        val discarded = r.apply(called, 3, Discard(s.up))
        assertEquals(listOf(EuchrePhase.PLAYING, 0, false), listOf(discarded.phase, discarded.turn, s.up in discarded.hands[3]))
        val passed = (0..6).fold(s) { t, seat -> r.apply(t, seat % 4, Pass) }
        assertEquals(EuchrePhase.BID_ROUND_2 to 6, passed.phase to r.legalMoves(passed, 3).size)
    }

    @Test
    fun marchAloneEuchreAndTheGameEnd() {
        val scores = listOf(table(ace), table(ace, listOf(4, 0)), table(ace, listOf(4, 0), true), table(Card(9, Suit.SPADES))).map { out(it).scores }
        // The ace wins the last trick: three tricks score 1, all five 2 and alone 4; the nine of
        // spades loses it, and the other side scores 2.
        assertEquals(listOf(listOf(1, 0), listOf(2, 0), listOf(4, 0), listOf(0, 2)), scores)
        assertEquals(true, r.isFinished(out(table(ace, scores = listOf(9, 0)))))
    }
}
