/*
 * Serializable table setup that bundles seats, options kept as raw JSON text, and a seed.
 */
package org.weldalor.games.game.engine

import kotlinx.serialization.Serializable

@Serializable
data class TableConfig(
    val gameId: String,
    val seats: List<PlayerSlot>,
    val optionsJson: String,
    val seed: Long,
)
