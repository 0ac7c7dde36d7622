package org.weldalor.games.game.morris

import kotlinx.serialization.Serializable

/// Difficulty levels, each with a display label and a search depth.
@Serializable
enum class MorrisLevel(val label: String, val depth: Int) {
    /**
     * Serialized by constant name, so renaming a constant breaks stored values.
     */
    CASUAL("Casual", 2),
    CLUB("Club", 4),
    STRONG("Strong", 6),
}
