package org.weldalor.games.game.checkers

import kotlinx.serialization.Serializable

@Serializable
enum class CheckersPhase { PLAYING, GAME_OVER }

/** [board]: ' ' empty, 'd'/'D' a Dark (seat 0) man/king, 'l'/'L' a Light one; [quiet] plies since a capture or man's step. */
@Serializable
data class CheckersState(
    val options: CheckersOptions,
    val board: String,
    val toMove: Int = 0,
    val phase: CheckersPhase = CheckersPhase.PLAYING,
    val winner: Int? = null,
    val quiet: Int = 0,
    val last: List<Int> = emptyList(),
)
