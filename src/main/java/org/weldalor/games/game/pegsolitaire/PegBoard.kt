package org.weldalor.games.game.pegsolitaire

import kotlinx.serialization.Serializable

/** One hole of a board, by row and column. */
@Serializable
data class Hole(val row: Int, val col: Int)

/** The boards, with the directions a peg may jump on each (steps to the neighbour). */
@Serializable
enum class PegBoard(val label: String, val rows: Int, internal val steps: List<Pair<Int, Int>>) {
    /** Five rows of 1 to 5 holes; a row's columns run 0..row, jumps go along the three lines. */
    TRIANGLE_15("Triangle, 15 holes", 5, listOf(0 to 1, 0 to -1, 1 to 0, -1 to 0, 1 to 1, -1 to -1)),
    /** The English cross of 33 holes on a 7×7 grid; jumps go across and down. */
    CROSS_33("English cross, 33 holes", 7, listOf(0 to 1, 0 to -1, 1 to 0, -1 to 0));

    private val holeSet: Set<Hole> by lazy {
        (0 until rows).flatMap { r -> (0 until rows).map { c -> Hole(r, c) } }.filter { (r, c) ->
            if (this == TRIANGLE_15) c <= r else r in 2..4 || c in 2..4
        }.toSet()
    }

    fun holes(): Set<Hole> = holeSet

    /** The hole left open when the player picks none: the apex, or the centre of the cross. */
    fun defaultStart(): Hole = if (this == TRIANGLE_15) Hole(0, 0) else Hole(3, 3)
}

/** How a game counts as won. */
@Serializable
enum class PegGoal(val label: String) {
    ONE_PEG("One peg left"),
    /** One peg left, standing in the hole that was open at the start. */
    ONE_PEG_IN_START("Last peg in the starting hole"),
}
