package org.weldalor.games.game.kaiser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A [Bid] or [PassBid], the bidder's [NameTrump], or a [PlayCard]. */
@Serializable
sealed interface KaiserMove

/** Bids to take at least [amount] points this hand. */
@Serializable
@SerialName("bid")
data class Bid(val amount: Int) : KaiserMove
