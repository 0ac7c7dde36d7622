/*
 * Chooses a move by depth-limited minimax with alpha-beta pruning. The given seat maximizes and
 * every other seat minimizes. play applies moves and score rates states.
 */
package org.weldalor.games.game.engine

/** A finished state's score is multiplied by the plies left plus one: the soonest win, the latest loss. */
class AlphaBeta<S : Any, M : Any>(
    private val rules: GameRules<S, M>,
    private val play: (S, M) -> S,
    private val score: (S, Int) -> Int,
) {
    fun best(state: S, seat: Int, legal: List<M>, depth: Int): M {
        var alpha = -INFINITY
        // alpha rises with each root move's value, which narrows the window for the moves after
        // it.
        return legal.maxBy { move ->
            value(play(state, move), seat, depth - 1, alpha, INFINITY).also { alpha = maxOf(alpha, it) }
        }
    }

    private fun value(state: S, seat: Int, depth: Int, alpha: Int, beta: Int): Int {
        if (rules.isFinished(state)) return score(state, seat) * (depth + 1)
        val side = rules.turn(state)
        // When depth is used up or no single seat is to move, the state gets its static score.
        if (depth <= 0 || side == null) return score(state, seat)
        var low = alpha
        var high = beta
        for (move in rules.legalMoves(state, side)) {
            val value = value(play(state, move), seat, depth - 1, low, high)
            if (side == seat) low = maxOf(low, value) else high = minOf(high, value)
            // Stops searching once the window closes.
            if (low >= high) break
        }
        return if (side == seat) low else high
    }

    private companion object {
        const val INFINITY = Int.MAX_VALUE / 2
    }
}
