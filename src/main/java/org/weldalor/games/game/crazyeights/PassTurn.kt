/*
 * Stateless Crazy Eights move with a single shared instance, serialized under the type tag "pass".
 */
package org.weldalor.games.game.crazyeights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pass")
data object PassTurn : CrazyEightsMove
