/*
 * Stateless Crazy Eights move with a single shared instance, serialized under the type tag "draw".
 */
package org.weldalor.games.game.crazyeights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("draw")
data object DrawCard : CrazyEightsMove
