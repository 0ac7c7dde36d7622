/*
 * A GolfMove with no data, serialized under the draw_discard type name.
 */
package org.weldalor.games.game.golf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("draw_discard")
data object DrawFromDiscard : GolfMove
