/*
 * Names the four Hearts pass directions with display labels; declaration order sets the rotation.
 */
package org.weldalor.games.game.hearts

import kotlinx.serialization.Serializable

@Serializable
enum class PassDirection(
    val label: String,
) {
    LEFT("left"),
    RIGHT("right"),
    ACROSS("across"),
    HOLD("nobody"),
    ;

    companion object {
        /**
         * Cycles every four rounds: round 5 gives 5 % 4 = 1, so RIGHT.
         */
        fun forRound(round: Int): PassDirection = entries[round % entries.size]
    }
}
