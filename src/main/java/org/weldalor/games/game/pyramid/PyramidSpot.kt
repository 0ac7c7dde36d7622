/*
 * Serializable location: a zone plus an index defaulting to zero.
 */
package org.weldalor.games.game.pyramid

import kotlinx.serialization.Serializable

@Serializable
data class PyramidSpot(
    val zone: PyramidZone,
    val index: Int = 0
)
