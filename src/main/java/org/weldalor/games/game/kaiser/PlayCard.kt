package org.weldalor.games.game.kaiser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card

/** Plays a card. */
@Serializable
@SerialName("play")
data class PlayCard(
  /** Card being played. */
  val card: Card,
) : KaiserMove
