/*
 * A GolfMove with no data, serialized under the draw_stock type name.
 */
package org.weldalor.games.game.golf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("draw_stock")
data object DrawFromStock : GolfMove
