/*
 * Wraps the chosen Card as an EuchreMove, serialized under the name "play".
 */
package org.weldalor.games.game.euchre

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

@Serializable
@SerialName("play")
data class PlayCard(val card: Card) : EuchreMove
