package org.weldalor.games.game.backgammon

import org.junit.Assert.assertEquals
import org.junit.Test

class BackgammonRulesTest {
    private fun table(dice: List<Int>, vararg points: Pair<Int, Int>, bar: Int = 0) =
        BackgammonState(BackgammonOptions(), 1, List(24) { points.toMap()[it] ?: 0 }, listOf(bar, 0), dice = dice)

    private fun moves(s: BackgammonState) = BackgammonRules.legalMoves(s, 0).map { it.from to it.die }

    @Test
    fun theBarEntersFirstAndHits() {
        val start = table(listOf(4, 3), 12 to 2, 20 to -2, 21 to -1, bar = 1)
        assertEquals(listOf(24 to 3), moves(start))
        val next = BackgammonRules.apply(start, 0, BackgammonMove(24, 3))
        assertEquals(listOf(1, listOf(0, 1)), listOf(next.points[21], next.bar))
    }

    @Test
    fun bearingOffNeedsAllHomeAndTheLastWins() {
        assertEquals(listOf(10 to 4), moves(table(listOf(4), 3 to 1, 10 to 1)))
        assertEquals(listOf(3 to 5), moves(table(listOf(5), 3 to 1, 1 to 1)))
        val won = BackgammonRules.apply(table(listOf(2, 1), 0 to 1).copy(off = listOf(14, 0)), 0, BackgammonMove(0, 2))
        assertEquals(0 to true, won.winner to BackgammonRules.isFinished(won))
    }

    @Test
    fun asManyDiceAsCanBeElseTheLarger() {
        assertEquals(listOf(20 to 1, 10 to 2), moves(table(listOf(1, 2), 10 to 1, 20 to 1, 18 to -2, 7 to -2)))
        assertEquals(listOf(12 to 5), moves(table(listOf(5, 3), 12 to 1, 4 to -2)))
    }
}
