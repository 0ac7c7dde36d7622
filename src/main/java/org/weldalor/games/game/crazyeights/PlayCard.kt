/*
 * Crazy Eights move carrying a card and an optional suit, serialized under the type tag "play".
 */
package org.weldalor.games.game.crazyeights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit

@Serializable
@SerialName("play")
data class PlayCard(
    val card: Card,
    val nominatedSuit: Suit? = null,
) : CrazyEightsMove
