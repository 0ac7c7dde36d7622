package org.weldalor.games.game.golf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Golf move that replaces the card at hand slot [index].
 */
@SerialName("replace")
@Serializable
data class ReplaceCard(val index: Int) : GolfMove
