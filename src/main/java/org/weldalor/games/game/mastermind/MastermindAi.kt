/*
 * Chooses Mastermind moves with a generator seeded from the guess count, half and used, so one
 * state always gets the same choice. Setting a code and making the first guess are random, and
 * later guesses must agree with the recorded scores.
 */
package org.weldalor.games.game.mastermind

import org.weldalor.games.game.engine.GameAi
import kotlin.random.Random

/** Casual fits the last score, Club all; Strong picks the fit that leaves fewest candidates at worst. */
object MastermindAi : GameAi<MastermindState, MastermindMove> {
    override fun chooseMove(state: MastermindState, seat: Int, legal: List<MastermindMove>): MastermindMove {
        val random = Random(state.guesses.size * 31L + state.half + state.used.sum())
        if (state.phase == MastermindPhase.SETTING || state.guesses.isEmpty()) return legal.random(random)
        val scored = if (state.options.level == MastermindLevel.CASUAL) state.guesses.takeLast(1) else state.guesses
        val fits = legal.filter { m -> scored.all { MastermindRules.score(it.code, m.code) == it.black to it.white } }
        if (state.options.level != MastermindLevel.STRONG || fits.size < 3) return fits.random(random)
        // Tests at most the first 150 fits and keeps the one whose largest score group among all
        // fits is smallest.
        return fits.take(150).minBy { m -> fits.groupingBy { MastermindRules.score(it.code, m.code) }.eachCount().values.max() }
    }
}
