package org.weldalor.games.game.checkers

import kotlinx.serialization.Serializable

@Serializable
enum class CheckersPhase { PLAYING, GAME_OVER }

/**
 * [board] has a character per square: ' ' empty, 'd'/'D' a Dark (seat 0) man/king, 'l'/'L' a
 * Light one. [quiet] counts the plies since a capture or a man's step; [winner] is null until
 * a win; [last] is the last move's path.
 */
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
