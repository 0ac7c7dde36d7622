/*
 * Defines three serializable enum levels, each pairing a display label with an integer depth.
 */
package org.weldalor.games.game.checkers

import kotlinx.serialization.Serializable

@Serializable
enum class CheckersLevel(val label: String, val depth: Int) {
    CASUAL("Casual", 3),
    CLUB("Club", 5),
    STRONG("Strong", 7),
}
