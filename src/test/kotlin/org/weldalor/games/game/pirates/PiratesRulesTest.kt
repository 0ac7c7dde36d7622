/*
 * Builds a 33-point Pirates position by hand and checks three things: the two-step capture from 16
 * is seat 1's only legal move, it ends the game with TOO_FEW, and seat 0 has five moves.
 */
package org.weldalor.games.game.pirates

import org.junit.Assert.assertEquals
import org.junit.Test

class PiratesRulesTest {
    @Test
    fun captureChainsIsCompulsoryAndWinsNoRetreat() {
        val state = PiratesState(PiratesOptions(), List(33) { mapOf(16 to 1, 17 to 0, 24 to 0)[it] }, 1, PiratesPhase.PLAYING, null, null, 0, emptyList())
        val jump = PiratesMove(16, listOf(18, 28))
        assertEquals(listOf(jump), PiratesRules.legalMoves(state, 1))
        assertEquals(PiratesOutcome.TOO_FEW, PiratesRules.apply(state, 1, jump).outcome)
        assertEquals(5, PiratesRules.legalMoves(state.copy(turn = 0), 0).size)
    }
}
