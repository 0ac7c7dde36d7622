/*
 * Records which seat played which card, as a value that kotlinx.serialization can encode.
 */
package org.weldalor.games.game.wizard

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

@Serializable
data class PlayedCard(
    val seat: Int,
    val card: Card
)
