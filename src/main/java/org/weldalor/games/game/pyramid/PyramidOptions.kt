/*
 * Serializable pyramid settings holding a redeal count.
 */
package org.weldalor.games.game.pyramid

import kotlinx.serialization.Serializable

@Serializable
data class PyramidOptions(
    val redeals: Int = 2
) {
    init {
        // Zero redeals is allowed; negative values throw IllegalArgumentException.
        require(redeals >= 0) { "redeals cannot be negative" }
    }
}
