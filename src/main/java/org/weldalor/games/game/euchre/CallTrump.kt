/*
 * Move that names the trump suit and whether the caller plays alone.
 */
package org.weldalor.games.game.euchre

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Suit

@SerialName("call_trump")
@Serializable
data class CallTrump(val suit: Suit, val alone: Boolean) : EuchreMove
