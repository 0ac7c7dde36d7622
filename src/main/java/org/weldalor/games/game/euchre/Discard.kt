/*
 * Move that discards one card, serialized under the name "discard".
 */
package org.weldalor.games.game.euchre

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

@SerialName("discard")
@Serializable
data class Discard(val card: Card) : EuchreMove
