/*
 * Serializable phases of a Mastermind game: setting, guessing, game over.
 */
package org.weldalor.games.game.mastermind

import kotlinx.serialization.Serializable

@Serializable
enum class MastermindPhase {
    SETTING,
    GUESSING,
    GAME_OVER
}
