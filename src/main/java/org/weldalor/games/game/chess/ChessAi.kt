/*
 * Picks a chess move by alpha-beta search to the level's depth, or takes the only legal move
 * without searching.
 */
package org.weldalor.games.game.chess

import kotlin.math.abs
import org.weldalor.games.game.engine.AlphaBeta
import org.weldalor.games.game.engine.GameAi

object ChessAi : GameAi<ChessState, ChessMove> {
    private val search = AlphaBeta(ChessRules, ChessRules::play, ::score)

    override fun chooseMove(state: ChessState, seat: Int, legal: List<ChessMove>): ChessMove =
        if (legal.size == 1) legal[0] else search.best(state, seat, legal, state.options.level.depth)

    private fun score(state: ChessState, seat: Int): Int {
        if (state.end != null) return state.winner?.let { if (it == seat) 100_000 else -100_000 } ?: 0
        val white = ChessRules.whiteSeat(state) == seat
        return state.board.withIndex().sumOf { (square, c) ->
            val kind = "PNBRQ".indexOf(c.uppercaseChar())
            // Pawns, knights and bishops gain up to 10 near the centre: d5, square 27, gets 12 − 1
            // − 1 = 10, and a corner gets 12 − 7 − 7 = −2. Kings count nothing.
            val centre = if (kind in 0..2) 12 - abs(square / 8 * 2 - 7) - abs(square % 8 * 2 - 7) else 0
            val value = if (kind < 0) 0 else listOf(100, 320, 330, 500, 900)[kind] + centre
            if (c.isUpperCase() == white) value else -value
        }
    }
}
