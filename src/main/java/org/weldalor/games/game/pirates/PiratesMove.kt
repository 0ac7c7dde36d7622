package org.weldalor.games.game.pirates

import kotlinx.serialization.Serializable

/**
 * A move from one point on the board along one or more steps.
 */
@Serializable
data class PiratesMove(
        val from: Int,
        val steps: List<Int>,
) {
    /**
     * Steps must be non-empty: last() throws on an empty list, and toString also reads first().
     */
    val to get() = steps.last()

    /**
     * @return "from-to" in notation,
     * "from x to x to" for a multi, and "from x to" rather than "from-to" for a jump.
     */
    override fun toString(): String {
        fun pointNames(from: Int, to: List<Int>): List<String> = listOf(from).plus(to).map(::pointName)
        // One separator joins every point, so any multi-step move prints with "x" throughout.
        return pointNames(from, steps).joinToString(
                separator = if (steps.size > 1 || isJumpFrom(from, steps.first())) "x" else "-"
        )
    }

}
