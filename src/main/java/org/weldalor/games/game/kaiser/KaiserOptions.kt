package org.weldalor.games.game.kaiser

import kotlinx.serialization.Serializable

/** Bids go from [minBid] to 12; [target] points win. */
@Serializable
data class KaiserOptions(val minBid: Int = 7, val target: Int = 52)
