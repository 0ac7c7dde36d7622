package org.weldalor.games.game.kaiser

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

/**
 * A card played in the current trick.
 *
 * @property seat The seat the card was played from.
 * @property card The card played.
 */
@Serializable
data class PlayedCard(
  val seat: Int,
  val card: Card,
)
