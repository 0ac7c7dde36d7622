package org.weldalor.games.game.golf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A move that reveals a card.
 *
 * @property index The index to reveal.
 */
@Serializable
@SerialName("reveal")
data class RevealCard(val index: Int) : GolfMove
