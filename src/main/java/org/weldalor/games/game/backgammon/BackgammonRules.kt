/*
 * Runs backgammon one die at a time on a signed 24-point list. own maps an absolute point into the
 * mover's own numbering, where 0 is the last point before bearing off. target and steps produce
 * single-die moves, usable counts how many dice can still be played in a row, and legalMoves keeps
 * only the moves that preserve that count. apply plays the die through step and lets the same seat
 * continue while a die is usable; after that, rolled throws for the other seat.
 */
package org.weldalor.games.game.backgammon

import kotlin.random.Random
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

/** Seat 0 moves to point 0; bar is 24; doubles play four times; play as many dice as possible (if one, the larger). */
object BackgammonRules : JsonRules<BackgammonState, BackgammonMove>(BackgammonState.serializer(), BackgammonMove.serializer()) {
    const val BAR = 24
    const val OFF = 25
    private val start = mapOf(23 to 2, 12 to 5, 7 to 3, 5 to 5)

    /**
     * Seat 0 starts with 2, 5, 3 and 5 checkers on points 23, 12, 7 and 5. Seat 1 holds the mirror
     * points 0, 11, 16 and 18 as negatives, and the first roll is seat 0's.
     */
    override fun initialState(config: TableConfig) = rolled(
        BackgammonState(GameJson.decodeFromString(config.optionsJson), config.seed, List(24) { (start[it] ?: 0) - (start[23 - it] ?: 0) }),
        0,
    )

    fun count(state: BackgammonState, seat: Int, p: Int) = maxOf(0, state.points[p] * (1 - 2 * seat))

    fun own(seat: Int, p: Int) = if (seat == 0 || p == BAR) p else 23 - p

    /**
     * Each checker counts its relative point plus one, and a bar checker counts 25. Seat 0's
     * opening total is 2×24 + 5×13 + 3×8 + 5×6 = 167.
     */
    fun pips(state: BackgammonState, seat: Int) = state.bar[seat] * 25 + (0..23).sumOf { count(state, seat, it) * (own(seat, it) + 1) }

    fun target(state: BackgammonState, move: BackgammonMove) =
        (own(state.toMove, move.from) - move.die).let { if (it < 0) OFF else own(state.toMove, it) }

    override fun turn(state: BackgammonState) = state.toMove.takeIf { state.winner == null }

    override fun legalMoves(state: BackgammonState, seat: Int): List<BackgammonMove> {
        if (turn(state) != seat) return emptyList()
        val most = usable(state)
        // A move is kept only if the dice left after it can still be played to the full count. For
        // example, with most at 2, a first die that blocks the second is dropped.
        val full = steps(state).filter { 1 + usable(step(state, it)) == most }
        return if (most == 1) full.filter { it.die == full.maxOf { m -> m.die } } else full
    }

    internal fun steps(state: BackgammonState): List<BackgammonMove> {
        val s = state.toMove
        val held = (0..23).filter { count(state, s, own(s, it)) > 0 }
        val froms = if (state.bar[s] > 0) listOf(BAR) else held.map { own(s, it) }
        return state.dice.distinct().flatMap { die -> froms.map { BackgammonMove(it, die) } }.filter {
            val to = target(state, it)
            // A point holding two or more foe checkers is closed. Bearing off needs an empty bar
            // and every checker on relative points 0 to 5. A die bears off exactly from point die
            // minus one, or a higher die bears off the rearmost checker; with checkers on 1 and 3,
            // a 6 may only take the one on 3.
            if (to < OFF) count(state, 1 - s, to) < 2
            else state.bar[s] == 0 && held.last() < 6 && own(s, it.from).let { o -> o == it.die - 1 || o == held.last() }
        }
    }

    private fun usable(state: BackgammonState): Int = steps(state).fold(0) { most, move ->
        if (most == state.dice.size) most else maxOf(most, 1 + usable(step(state, move)))
    }

    override fun apply(state: BackgammonState, seat: Int, move: BackgammonMove): BackgammonState {
        require(move in legalMoves(state, seat)) { "$move is not legal" }
        val next = step(state, move)
        return if (next.winner != null || usable(next) > 0) next else rolled(next, 1 - seat)
    }

    internal fun step(state: BackgammonState, move: BackgammonMove): BackgammonState {
        val s = state.toMove
        val to = target(state, move)
        val points = state.points.toMutableList()
        val bar = state.bar.toMutableList()
        val off = state.off.toMutableList()
        if (move.from == BAR) bar[s]-- else points[move.from] -= 1 - 2 * s
        if (to == OFF) {
            off[s]++
        } else {
            // A lone foe checker is hit: its point is cleared and it goes to the bar before ours
            // lands.
            if (count(state, 1 - s, to) == 1) points[to] = 0.also { bar[1 - s]++ }
            points[to] += 1 - 2 * s
        }
        return state.copy(
            points = points, bar = bar, off = off, dice = state.dice - move.die,
            winner = s.takeIf { off[s] == 15 },
        )
    }

    private fun rolled(state: BackgammonState, seat: Int): BackgammonState {
        // Seeding by seed plus turns gives every copy of the state the same dice, and a new seed
        // on each roll because turns rises.
        val random = Random(state.seed + state.turns)
        val roll = List(2) { random.nextInt(1, 7) }
        val next = state.copy(toMove = seat, turns = state.turns + 1, roll = roll, dice = if (roll[0] == roll[1]) roll + roll else roll)
        return if (usable(next) > 0) next else rolled(next, 1 - seat)
    }

    override fun isFinished(state: BackgammonState) = state.winner != null
}
