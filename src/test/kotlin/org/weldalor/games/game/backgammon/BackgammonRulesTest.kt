package org.weldalor.games.game.backgammon

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.backgammon.BackgammonRules.legalMoves

class BackgammonRulesTest {
    /** Seat 0 to play [dice] with [points] (point to count) and [bar]; no seat has 15 off. */
    private fun table(dice: List<Int>, vararg points: Pair<Int, Int>, bar: Int = 0) =
        BackgammonState(BackgammonOptions(), 1, List(24) { points.toMap()[it] ?: 0 }, listOf(bar, 0), dice = dice)

    private fun moves(vararg m: Pair<Int, Int>) = m.map { BackgammonMove(it.first, it.second) }

    @Test
    fun theBarEntersFirstAndHits() {
        val start = table(listOf(4, 3), 12 to 2, 20 to -2, 21 to -1, bar = 1)
        assertEquals(moves(24 to 3), legalMoves(start, 0))
        val next = BackgammonRules.apply(start, 0, BackgammonMove(24, 3))
        assertEquals(listOf(1, listOf(0, 1)), listOf(next.points[21], next.bar))
    }

    @Test
    fun bearingOffNeedsAllHomeAndTheLastWins() {
        assertEquals(moves(10 to 4), legalMoves(table(listOf(4), 3 to 1, 10 to 1), 0))
        assertEquals(moves(3 to 5), legalMoves(table(listOf(5), 3 to 1, 1 to 1), 0))
        val won = BackgammonRules.apply(table(listOf(2, 1), 0 to 1).copy(off = listOf(14, 0)), 0, BackgammonMove(0, 2))
        assertEquals(0 to true, won.winner to BackgammonRules.isFinished(won))
    }

    @Test
    fun asManyDiceAsCanBeElseTheLarger() {
        assertEquals(moves(20 to 1, 10 to 2), legalMoves(table(listOf(1, 2), 10 to 1, 20 to 1, 18 to -2, 7 to -2), 0))
        assertEquals(moves(12 to 5), legalMoves(table(listOf(5, 3), 12 to 1, 4 to -2), 0))
    }
}
