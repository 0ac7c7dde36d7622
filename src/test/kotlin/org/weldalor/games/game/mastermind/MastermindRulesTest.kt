/*
 * Tests Mastermind scoring, the guess limit, the half and game ends and the computer code breaker,
 * starting two-seat games from JSON options.
 */
package org.weldalor.games.game.mastermind

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.weldalor.games.game.engine.offlineConfig

class MastermindRulesTest {
    private fun start(options: String) = MastermindRules.initialState(offlineConfig("mastermind", options, 2, "P", 0))
    private fun move(vararg pegs: Int) = MastermindMove(pegs.toMutableList())

    @Test
    fun duplicatesScoreOncePerPegAndTheOptionLimitsTheCodes() = with(MastermindRules) {
        // Against 0,0,1,1, guess 0,1,2,2 has one exact peg and one misplaced 1; guess 1,2,2,0 has
        // no exact peg and one each of 1 and 0 misplaced.
        assertEquals(listOf(1 to 1, 0 to 2), listOf(listOf(0, 1, 2, 2), listOf(1, 2, 2, 0)).map { score(listOf(0, 0, 1, 1), it) })
        // 6^4 = 1296 codes with repeats, 6 * 5 * 4 * 3 = 360 without.
        assertEquals(listOf(1296, 360), listOf(true, false).map { legalMoves(start("""{"allowDuplicates":$it}"""), 1).size })
    }

    @Test
    fun aMissAtTheGuessLimitEndsTheHalfAndTheFewerGuessesWin() = with(MastermindRules) {
        var state = apply(start("""{"maxGuesses":2}"""), 1, move(0, 1, 2, 3))
        assertEquals(emptyList<MastermindMove>(), legalMoves(state, 1))
        state = apply(apply(state, 0, move(5, 5, 5, 5)), 0, move(4, 4, 4, 4))
        // Missing twice with a limit of 2 counts as 3 guesses and sends seat 0 to set a code.
        assertEquals(Triple(listOf(3), MastermindPhase.SETTING, 0), Triple(state.used, state.phase, turn(state)))
        state = apply(apply(state, 0, move(1, 1, 1, 1)), 1, move(1, 1, 1, 1))
        assertEquals(MastermindPhase.GAME_OVER to 1, state.phase to winner(state))
    }

    @Test
    fun theComputerBreaksACodeWithinTheLimit() = with(MastermindRules) {
        for (level in MastermindLevel.entries.drop(1)) {
            var state = apply(start("""{"level":"$level"}"""), 1, move(0, 1, 2, 3))
            // Seat 0 breaks the code at once and then sets 3,4,4,5 for seat 1 to break.
            state = apply(apply(state, 0, move(0, 1, 2, 3)), 0, move(3, 4, 4, 5))
            while (state.phase == MastermindPhase.GUESSING) state = apply(state, 1, MastermindAi.chooseMove(state, 1, legalMoves(state, 1)))
            assertTrue("$level: ${state.used}", state.used[1] <= 10)
        }
    }
}
