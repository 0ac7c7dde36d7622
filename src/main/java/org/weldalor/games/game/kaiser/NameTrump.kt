package org.weldalor.games.game.kaiser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Suit

/** Declares the trump suit. */
@Serializable
@SerialName("name_trump")
data class NameTrump(
  /** Chosen trump suit; may be null. */
  val suit: Suit?,
) : KaiserMove
