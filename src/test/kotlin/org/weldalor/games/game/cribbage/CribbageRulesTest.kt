/*
 * Tests cribbage counting and pegging; play starts pegging with a queen already down and two cards
 * in each hand.
 */
package org.weldalor.games.game.cribbage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

class CribbageRulesTest {
    private val r = CribbageRules
    private fun c(rank: Int, suit: Suit = Suit.CLUBS) = Card(rank, suit)
    private val h = c(5, Suit.HEARTS)
    private fun play(target: Int) = CribbageState(
        CribbageOptions(target), 0, listOf("", ""), 2, listOf(listOf(c(5), c(13)), listOf(h, c(9))), emptyList(), c(1),
        listOf(0, 0), listOf(emptyList(), emptyList()), listOf(PeggedCard(1, c(12))), phase = CribbagePhase.PLAY,
    )

    @Test
    fun countsFifteensPairsRunsFlushesAndNobs() {
        val run = (4..7).map { c(it, Suit.HEARTS) }
        // Two fifteens (4+5+6 and 7+8) give 4, the five-card run 5 and the four hearts 4; in the
        // crib the flush needs the cut card too, leaving 9.
        assertEquals(listOf(ScoreLine("Fifteens", 4), ScoreLine("Runs", 5), ScoreLine("Flush", 4)), r.count(run, c(8)))
        assertEquals(9, r.count(run, c(8), crib = true).sumOf { it.points })
        assertEquals(29, r.points(listOf(c(5), h, c(5, Suit.DIAMONDS), c(11, Suit.SPADES)), c(5, Suit.SPADES)))
    }

    @Test
    fun pegsFifteenPairRunGoAndLastCardAndWinsAtTheTarget() {
        var s = play(121)
        for ((seat, card) in listOf(0 to c(5), 1 to h, 0 to c(13))) s = r.apply(s, seat, PegCard(card))
        // Seat 0 pegs 2 for fifteen and, when seat 1's nine would pass 31, 1 for the go; seat 1
        // pegs 2 for the pair, and the count restarts at 0.
        assertEquals(Triple(listOf(3, 2), 1, 0), Triple(s.scores, s.turn, s.count))
        s = r.apply(s, 1, PegCard(c(9)))
        assertEquals(listOf(3, 3) to CribbagePhase.SHOW, s.scores to s.phase)
        assertEquals(true to 5, r.isFinished(r.apply(play(2), 0, PegCard(c(5)))) to r.pegPoints(listOf(c(4), c(6), c(5))))
    }
}
