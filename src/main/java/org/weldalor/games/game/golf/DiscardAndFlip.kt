/*
 * A serializable GolfMove that carries an index, written under the discard_flip type name.
 */
package org.weldalor.games.game.golf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("discard_flip")
data class DiscardAndFlip(val index: Int) : GolfMove
