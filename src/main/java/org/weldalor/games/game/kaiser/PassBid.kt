package org.weldalor.games.game.kaiser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Passes instead of bidding. */
@Serializable
@SerialName("pass")
data object PassBid : KaiserMove
