/*
 * Serializable snapshot of a dice game, where cards and yahtzeeBonuses are indexed by seat, with
 * roll counts and totals derived from it.
 */
package org.weldalor.games.game.yahtzee

import kotlinx.serialization.Serializable

@Serializable
data class YahtzeeState(
    val options: YahtzeeOptions,
    val seed: Long,
    val round: Int,
    val turn: Int,
    val dice: List<Int>,
    val rollsUsed: Int,
    val cards: List<YahtzeeCard>,
    val yahtzeeBonuses: List<Int>,
    val log: List<String>
) {
    val hasRolled: Boolean get() = rollsUsed > 0
    /**
     * A turn allows three rolls, so rollsUsed 1 leaves 2.
     */
    val rollsLeft: Int get() = 3 - rollsUsed
    fun totalFor(seat: Int): Int = cards[seat].total + yahtzeeBonuses[seat]
    /**
     * An empty cards list also counts as over.
     */
    val isOver: Boolean get() = cards.all { it.isComplete }
}
