/*
 * Picks a checkers move by alpha-beta search to the level's depth, or takes the only legal move
 * without searching.
 */
package org.weldalor.games.game.checkers

import org.weldalor.games.game.engine.AlphaBeta
import org.weldalor.games.game.engine.GameAi

object CheckersAi : GameAi<CheckersState, CheckersMove> {
    private val search = AlphaBeta(CheckersRules, CheckersRules::play, ::score)

    override fun chooseMove(state: CheckersState, seat: Int, legal: List<CheckersMove>): CheckersMove =
        if (legal.size == 1) legal[0] else search.best(state, seat, legal, state.options.level.depth)

    private fun score(state: CheckersState, seat: Int): Int {
        if (state.phase == CheckersPhase.GAME_OVER) return state.winner?.let { if (it == seat) 10_000 else -10_000 } ?: 0
        // A man gains 2 per row toward its crowning row, worth 100 to 114, and a king is worth
        // 160. A finished game scores ±10,000, or 0 for a draw.
        return state.board.withIndex().sumOf { (square, c) ->
            val worth = when (c) {
                'd' -> 114 - square / 8 * 2
                'l' -> 100 + square / 8 * 2
                ' ' -> 0
                else -> 160
            }
            if (CheckersRules.seatOf(c) == seat) worth else -worth
        }
    }
}
