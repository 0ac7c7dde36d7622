/*
 * A GolfMove with no data, serialized under the discard_only type name.
 */
package org.weldalor.games.game.golf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("discard_only")
data object DiscardOnly : GolfMove
