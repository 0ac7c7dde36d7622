/*
 * Serializable pyramid move that holds a single spot, with serialized type name "king".
 */
package org.weldalor.games.game.pyramid

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("king")
public data class TakeKing(
    val spot: PyramidSpot,
) : PyramidMove
