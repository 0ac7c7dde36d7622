/*
 * Sets only the AI search level, CASUAL by default.
 */
package org.weldalor.games.game.morris

import kotlinx.serialization.Serializable

@Serializable
data class MorrisOptions(val level: MorrisLevel = MorrisLevel.CASUAL)
