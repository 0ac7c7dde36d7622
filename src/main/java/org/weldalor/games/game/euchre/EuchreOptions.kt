package org.weldalor.games.game.euchre

import kotlinx.serialization.Serializable

/** [cards] 24 is nine to ace, 28 or 32 adds the eights or sevens. */
@Serializable
data class EuchreOptions(val cards: Int = 24, val target: Int = 10)
