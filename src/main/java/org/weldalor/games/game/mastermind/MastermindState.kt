package org.weldalor.games.game.mastermind

import kotlinx.serialization.Serializable

@Serializable
data class MastermindGuess(val code: List<Int>, val black: Int, val white: Int)

/** In [half] 0 seat 1 sets the code and seat 0 breaks it; a miss counts maxGuesses + 1 in [used]. */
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
