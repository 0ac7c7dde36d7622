package org.weldalor.games.game.cribbage

import kotlinx.serialization.Serializable

/** [target] 61 or 121; [playerCount] is the table's seat count, set by the rules. */
@Serializable
data class CribbageOptions(
    val target: Int = 121,
    val playerCount: Int = 2,
) {
    /** Two players lay away two of six cards, three or four one of five. */
    val layAwaySize: Int get() = if (playerCount == 2) 2 else 1
}
