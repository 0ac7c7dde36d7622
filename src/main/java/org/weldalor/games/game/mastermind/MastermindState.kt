package org.weldalor.games.game.mastermind

import kotlinx.serialization.Serializable

/** One guess and its score: [black] pegs right in place, [white] right colour in the wrong place. */
@Serializable
data class MastermindGuess(val code: List<Int>, val black: Int, val white: Int)

/**
 * A match of two halves: in [half] 0 seat 1 sets the code and seat 0 breaks it, in half 1 the
 * other way round. [used] holds the guesses each breaker needed, a miss counting maxGuesses + 1.
 */
@Serializable
data class MastermindState(
    val options: MastermindOptions,
    val names: List<String>,
    val phase: MastermindPhase = MastermindPhase.SETTING,
    val half: Int = 0,
    val secret: List<Int> = emptyList(),
    val guesses: List<MastermindGuess> = emptyList(),
    val used: List<Int> = emptyList(),
) {
    val breaker get() = half
    val maker get() = 1 - half
}
