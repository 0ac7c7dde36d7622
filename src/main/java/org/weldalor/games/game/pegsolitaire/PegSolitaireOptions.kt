package org.weldalor.games.game.pegsolitaire

import kotlinx.serialization.Serializable

/**
 * The choices a player makes before a peg is lifted — which board, which finish, and
 * which hole is left open. The starting hole is validated against the board; a hole
 * the board does not hold is rejected.
 */
@Serializable
data class PegSolitaireOptions(
    val board: PegBoard = PegBoard.TRIANGLE_15,
    val goal: PegGoal = PegGoal.ONE_PEG,
    val startEmpty: Hole? = null,
) {
    /**
     * Runs on every construction, so an open hole off the board, whether chosen or default, throws
     * IllegalArgumentException.
     */
    init {
        require(start() in board.holes()) { "${start()} is not a hole on the ${board.label}" }
    }

    /** The hole left open — the choice, or the board's default if none was made. */
    fun start(): Hole = startEmpty ?: board.defaultStart()
}
