/*
 * Plays two Tayu placements on an empty 324-cell board. It then checks how many of seat 1's moves
 * cover cell 3, each seat's reach at the end, and that the game is over.
 */
package org.weldalor.games.game.tayu

import org.junit.Assert.assertEquals
import org.junit.Test

class TayuRulesTest {
    @Test
    fun mouthsReachAndTheEnd() = with(TayuRules) {
        val s = apply(TayuState(TayuOptions(), 1, listOf(0, 1), List(324) { -1 }, listOf(), listOf(193), 193, 1, listOf(), 0, TayuPhase.PLAYING, listOf()), 0, TayuMove(0, Facing.EAST))
        val end = apply(s, 1, TayuMove(3, Facing.EAST))
        assertEquals("[2, 3, 1, GAME_OVER]", "${listOf(legalMoves(s, 1).count { 3 in it.cells }, reach(end, 0), reach(end, 1), end.phase)}")
    }
}
