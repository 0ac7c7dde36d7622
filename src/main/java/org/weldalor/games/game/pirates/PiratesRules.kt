/*
 * Plays a two-seat game on a 33-point cross numbered through CELLS. Seat 0's men step one point
 * and may not retreat when bulgarsMayNotRetreat is set. Seat 1 also jumps seat-0 men in chains
 * that remove them, which is compulsory under captureIsCompulsory. apply moves a man and counts
 * plies without progress. It ends the game when stronghold() reaches 9, seat 0 has fewer than 9
 * men, a side has no move, or the ply limit is reached.
 */
package org.weldalor.games.game.pirates

import kotlin.math.abs
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

/** Point p's cell, `row * 7 + col` on a 7×7 grid without corners. */
val CELLS = (0 until 49).filter { it / 7 in 2..4 || it % 7 in 2..4 }
const val POINTS = 33
val STRONGHOLD = listOf(0, 1, 2, 3, 4, 5, 8, 9, 10)

/**
 * Point 0, at cell 2, is named c7: the column letter, then the row counted from 7 at the top.
 */
fun pointName(point: Int) = "${'a' + CELLS[point] % 7}${7 - CELLS[point] / 7}"

/**
 * Cell gaps of 2 and 14 are two steps along a row or column, and 12 and 16 are two diagonal steps.
 */
fun isJumpFrom(from: Int, to: Int) = abs(CELLS[from] - CELLS[to]) in setOf(2, 12, 14, 16)

enum class PiratesOutcome(val winner: Int?, val text: String) {
    HELD(0, "The stronghold is full."),
    TRAPPED(0, "The Pirates are trapped."),
    STUCK(1, "The Bulgars are stuck."),
    TOO_FEW(1, "Too few Bulgars left."),
    STALLED(null, "Ply limit reached."),
}

object PiratesRules : JsonRules<PiratesState, PiratesMove>(PiratesState.serializer(), PiratesMove.serializer()) {
    /** Cell steps: even ones diagonal, from even cells only; above 1 a retreat. */
    private val lines = listOf(-8, -7, -6, -1, 1, 6, 7, 8)

    fun next(point: Int, line: Int): Int? {
        val cell = CELLS[point] + line
        // A column change over 1 means the step wrapped round a row edge, and diagonals join only
        // even cells; corner or off-grid cells then give null.
        if (abs(cell % 7 - CELLS[point] % 7) > 1 || line % 2 == 0 && cell % 2 == 1) return null
        return CELLS.indexOf(cell).takeIf { it >= 0 }
    }

    override fun initialState(config: TableConfig) = PiratesState(
        GameJson.decodeFromString(config.optionsJson),
        List(POINTS) { if (it == 3 || it == 5) 1 else if (it in STRONGHOLD) null else 0 },
        0, PiratesPhase.PLAYING, null, null, 0, emptyList(),
    )

    override fun turn(state: PiratesState) = state.turn.takeIf { state.outcome == null }

    override fun legalMoves(state: PiratesState, seat: Int) = if (turn(state) == seat) movesOf(state) else emptyList()

    private fun movesOf(state: PiratesState): List<PiratesMove> {
        val seat = state.turn
        val own = CELLS.indices.filter { state.board[it] == seat }
        // The jumper is lifted off first, so a chain may cross its own starting point.
        val jumps = own.flatMap { if (seat == 0) emptyList() else jumps(state.board.replacing(it, null), it, emptyList()) }
        if (jumps.isNotEmpty() && state.options.captureIsCompulsory) return jumps
        return jumps + own.flatMap { from ->
            lines.filter { seat == 1 || it < 2 || !state.options.bulgarsMayNotRetreat }.mapNotNull { next(from, it) }
                .filter { state.board[it] == null }.map { PiratesMove(from, listOf(it)) }
        }
    }

    /** A man jumped becomes 2: neither jumped again nor landed on. */
    private fun jumps(board: List<Int?>, from: Int, steps: List<Int>): List<PiratesMove> {
        val at = steps.lastOrNull() ?: from
        // A hop passes over a seat-0 man onto an empty point along one line.
        val hops = lines.mapNotNull { line -> next(at, line)?.let { next(it, line)?.takeIf { to -> board[it] == 0 && board[to] == null } } }
        // Only chains that cannot go on become moves, so a capture never stops partway.
        if (hops.isEmpty()) return listOfNotNull(PiratesMove(from, steps).takeIf { steps.isNotEmpty() })
        return hops.flatMap { jumps(board.replacing(over(at, it), 2), from, steps + it) }
    }

    private fun over(from: Int, to: Int) = CELLS.indexOf((CELLS[from] + CELLS[to]) / 2)

    override fun apply(state: PiratesState, seat: Int, move: PiratesMove): PiratesState {
        var board = state.board.replacing(move.from, null)
        (listOf(move.from) + move.steps).zipWithNext { a, b -> if (isJumpFrom(a, b)) board = board.replacing(over(a, b), null) }
        // Progress is a capture, or a seat-0 move to a cell more than 1 lower, which leaves its
        // row upward; progress resets the ply count.
        val progress = isJumpFrom(move.from, move.steps[0]) || seat == 0 && CELLS[move.to] < CELLS[move.from] - 1
        val next = state.copy(
            board = board.replacing(move.to, seat),
            turn = 1 - seat,
            lastMove = move,
            pliesSinceProgress = if (progress) 0 else state.pliesSinceProgress + 1,
            moveLog = state.moveLog + "$move",
        )
        // The checks run in order, so a full stronghold wins for seat 0 even when another ending
        // also holds.
        val outcome = when {
            next.stronghold() == 9 -> PiratesOutcome.HELD
            next.count(0) < 9 -> PiratesOutcome.TOO_FEW
            movesOf(next).isEmpty() -> if (seat == 0) PiratesOutcome.TRAPPED else PiratesOutcome.STUCK
            next.pliesSinceProgress >= state.options.plyLimitWithoutProgress -> PiratesOutcome.STALLED
            else -> null
        }
        return next.copy(outcome = outcome, phase = if (outcome == null) PiratesPhase.PLAYING else PiratesPhase.GAME_OVER)
    }

    override fun isFinished(state: PiratesState) = state.outcome != null
}
