/*
 * A move that plays one card, serialized under the type name "play" as a HeartsMove.
 */
package org.weldalor.games.game.hearts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import org.weldalor.games.game.cards.Card

@Serializable
@SerialName("play")
data class PlayCard(
    val card: Card,
) : HeartsMove
