/*
 * Holds serializable Mastermind game settings and counts how many distinct codes those settings
 * allow.
 */
package org.weldalor.games.game.mastermind

import kotlinx.serialization.Serializable

@Serializable
data class MastermindOptions(
    val colours: Int = 6,
    val length: Int = 4,
    val allowDuplicates: Boolean = true,
    val maxGuesses: Int = 10,
    val level: MastermindLevel = MastermindLevel.CLUB
) {
    /** The number of possible codes under these options. */
    fun codeSpace(): Int {
        var s = 1
        if (allowDuplicates) {
            repeat(length) { s *= colours }
        } else {
            // Without duplicates this is a falling product, e.g. 6*5*4*3 = 360; a length above the
            // colour count gives 0.
            repeat(length) { i -> s *= (colours - i).coerceAtLeast(0) }
        }
        return s
    }
}
