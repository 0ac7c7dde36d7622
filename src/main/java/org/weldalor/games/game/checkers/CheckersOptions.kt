/*
 * Serializable checkers options; the level's depth sets the AI's search depth.
 */
package org.weldalor.games.game.checkers

import kotlinx.serialization.Serializable

@Serializable
data class CheckersOptions(val level: CheckersLevel = CheckersLevel.CASUAL)
