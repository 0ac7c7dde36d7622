/*
 * Serializable game settings holding a player count and a yahtzeeBonus flag, both defaulted.
 */
package org.weldalor.games.game.yahtzee

import kotlinx.serialization.Serializable

@Serializable
data class YahtzeeOptions(
    val playerCount: Int = 2,
    val yahtzeeBonus: Boolean = true,
) {
    init {
        // A count such as 0 or 7 throws IllegalArgumentException during construction.
        require(playerCount in 1..6) { "Yahtzee seats one to six" }
    }
}
