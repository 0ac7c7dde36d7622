package org.weldalor.games.game.mastermind

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.offlineConfig

class MastermindRulesTest {
    private fun start(options: MastermindOptions) = MastermindRules.initialState(
        offlineConfig("mastermind", GameJson.encodeToString(MastermindOptions.serializer(), options), 2, "P", 0),
    )

    private fun move(vararg pegs: Int) = MastermindMove(pegs.toMutableList())

    @Test
    fun duplicatesScoreOncePerPegAndTheOptionLimitsTheCodes() {
        assertEquals(1 to 1, MastermindRules.score(listOf(0, 0, 1, 1), listOf(0, 1, 2, 2)))
        assertEquals(0 to 2, MastermindRules.score(listOf(0, 0, 1, 1), listOf(1, 2, 2, 0)))
        assertEquals(1296, MastermindRules.legalMoves(start(MastermindOptions()), 1).size)
        val distinct = start(MastermindOptions(allowDuplicates = false))
        assertEquals(360, MastermindRules.legalMoves(distinct, 1).size)
        assertTrue(move(0, 0, 1, 2) !in MastermindRules.legalMoves(distinct, 1))
    }

    @Test
    fun aMissAtTheGuessLimitEndsTheHalfAndTheFewerGuessesWin() {
        var state = MastermindRules.apply(start(MastermindOptions(maxGuesses = 2)), 1, move(0, 1, 2, 3))
        assertEquals(emptyList<MastermindMove>(), MastermindRules.legalMoves(state, 1))
        state = MastermindRules.apply(MastermindRules.apply(state, 0, move(5, 5, 5, 5)), 0, move(4, 4, 4, 4))
        assertEquals(listOf(3), state.used)
        assertEquals(MastermindPhase.SETTING to 0, state.phase to MastermindRules.turn(state))
        state = MastermindRules.apply(MastermindRules.apply(state, 0, move(1, 1, 1, 1)), 1, move(1, 1, 1, 1))
        assertEquals(MastermindPhase.GAME_OVER, state.phase)
        assertEquals(1, MastermindRules.winner(state))
    }

    @Test
    fun theComputerBreaksACodeWithinTheLimit() {
        for (level in MastermindLevel.entries.drop(1)) {
            var state = MastermindRules.apply(start(MastermindOptions(level = level)), 1, move(0, 1, 2, 3))
            state = MastermindRules.apply(MastermindRules.apply(state, 0, move(0, 1, 2, 3)), 0, move(3, 4, 4, 5))
            while (state.phase == MastermindPhase.GUESSING) {
                state = MastermindRules.apply(state, 1, MastermindAi.chooseMove(state, 1, MastermindRules.legalMoves(state, 1)))
            }
            assertTrue("$level: ${state.used}", state.used[1] <= 10)
        }
    }
}
