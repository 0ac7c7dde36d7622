/*
 * Cribbage settings; two seats lay away two cards each, more seats one.
 */
package org.weldalor.games.game.cribbage

import kotlinx.serialization.Serializable

@Serializable
data class CribbageOptions(
    val target: Int = 121,
    val playerCount: Int = 2,
) {
    val layAwaySize: Int get() = if (playerCount == 2) 2 else 1
}
