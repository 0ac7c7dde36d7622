/*
 * Records one checker move as a source index and die value, printed as source/die text.
 */
package org.weldalor.games.game.backgammon

import kotlinx.serialization.Serializable

@Serializable
data class BackgammonMove(
    val from: Int,
    val die: Int
) {
    override fun toString(): String {
        // Index 24 stands for the bar
        val source = if (from == BackgammonRules.BAR) "bar" else (from + 1).toString()
        return "$source/$die"
    }
}
