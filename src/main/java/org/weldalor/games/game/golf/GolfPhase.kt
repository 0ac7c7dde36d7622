package org.weldalor.games.game.golf

import kotlinx.serialization.Serializable

/**
 * Game-flow phases of a Golf game.
 */
@Serializable
enum class GolfPhase {
    /**
     * Serialized by name, so renaming a phase changes its encoded form.
     */
    SETUP,

    DRAW,

    PLACE,

    HOLE_OVER,

    GAME_OVER,
}
