/*
 * Defines the two boards, each with its jump directions and default start hole: a 5-row triangle
 * of holes with col ≤ row, 15 in all, and a 7×7 cross of rows or columns 2 to 4, 33 in all.
 */
package org.weldalor.games.game.pegsolitaire

import kotlinx.serialization.Serializable

@Serializable
data class Hole(val row: Int, val col: Int)

@Serializable
enum class PegBoard(val label: String, val rows: Int, internal val steps: List<Pair<Int, Int>>) {
    /**
     * Triangle jumps also run along (1, 1) and (-1, -1).
     */
    TRIANGLE_15("Triangle, 15 holes", 5, listOf(0 to 1, 0 to -1, 1 to 0, -1 to 0, 1 to 1, -1 to -1)),
    CROSS_33("English cross, 33 holes", 7, listOf(0 to 1, 0 to -1, 1 to 0, -1 to 0));

    private val holeSet: Set<Hole> by lazy {
        (0 until rows).flatMap { r -> (0 until rows).map { c -> Hole(r, c) } }.filter { (r, c) ->
            if (this == TRIANGLE_15) c <= r else r in 2..4 || c in 2..4
        }.toSet()
    }

    fun holes(): Set<Hole> = holeSet

    fun defaultStart(): Hole = if (this == TRIANGLE_15) Hole(0, 0) else Hole(3, 3)
}

@Serializable
enum class PegGoal(val label: String) {
    ONE_PEG("One peg left"),
    ONE_PEG_IN_START("Last peg in the starting hole"),
}
