/*
 * Serializable difficulty levels, each pairing a display label with an integer depth.
 */
package org.weldalor.games.game.pirates

import kotlinx.serialization.Serializable

@Serializable
enum class PiratesLevel(val label: String, val depth: Int) {
    CASUAL("Casual", 2),
    CLUB("Club", 4),
    STRONG("Strong", 6),
}
