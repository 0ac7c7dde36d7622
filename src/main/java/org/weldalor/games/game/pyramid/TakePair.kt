/*
 * Serializable pyramid move that holds two spots, first and second, with serialized type name
 * "pair".
 */
package org.weldalor.games.game.pyramid

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pair")
public data class TakePair(
    val first: PyramidSpot,
    val second: PyramidSpot,
) : PyramidMove
