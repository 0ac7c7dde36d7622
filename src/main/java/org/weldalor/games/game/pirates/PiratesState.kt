package org.weldalor.games.game.pirates

import kotlinx.serialization.Serializable

@Serializable
data class PiratesState(
    val options: PiratesOptions,
    val board: List<Int?>,
    val turn: Int,
    val phase: PiratesPhase,
    val outcome: PiratesOutcome?,
    val lastMove: PiratesMove?,
    val pliesSinceProgress: Int,
    val moveLog: List<String>
) {
    fun count(seat: Int): Int = board.count { it == seat }

    // Number of stronghold points held by seat 0.
    fun stronghold(): Int = STRONGHOLD.count { board[it] == 0 }

    // One character per point ('b' for seat 0, 'P' for seat 1, '.' for empty), then the side to move.
    fun positionKey(): String = buildString {
        for (p in 0 until POINTS) append(
            when (board[p]) {
                // Any board value other than 0 or 1, including null, prints as '.'.
                0 -> 'b'
                1 -> 'P'
                else -> '.'
            }
        )
        // The space keeps the turn number apart from the point characters.
        append(' ')
        append(turn)
    }
}
