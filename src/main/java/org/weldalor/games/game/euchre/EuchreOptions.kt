package org.weldalor.games.game.euchre

import kotlinx.serialization.Serializable

/** A pack of [cards] (24: nine to ace, 28 or 32 with the eights or sevens); [target] points win. */
@Serializable
data class EuchreOptions(val cards: Int = 24, val target: Int = 10)
