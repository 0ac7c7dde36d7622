package org.weldalor.games.game.euchre

import kotlinx.serialization.Serializable

/** A bid ([CallTrump], [Pass]), the dealer's [Discard], or a [PlayCard]. */
@Serializable
sealed interface EuchreMove
