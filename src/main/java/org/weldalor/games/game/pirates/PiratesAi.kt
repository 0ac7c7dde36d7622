package org.weldalor.games.game.pirates

import org.weldalor.games.game.engine.AlphaBeta
import org.weldalor.games.game.engine.GameAi

object PiratesAi : GameAi<PiratesState, PiratesMove> {
    private val search = AlphaBeta(PiratesRules, { state, move -> PiratesRules.apply(state, state.turn, move) }, ::score)

    override fun chooseMove(state: PiratesState, seat: Int, legal: List<PiratesMove>) = search.best(state, seat, legal, state.options.level.depth)

    private fun score(state: PiratesState, seat: Int): Int {
        val bulgars = state.outcome?.winner?.let { 10_000 - 20_000 * it }
            ?: (state.stronghold() * 20 + CELLS.indices.sumOf { if (state.board[it] == 0) 114 - CELLS[it] / 7 * 2 else 0 })
        return if (seat == 0) bulgars else -bulgars
    }
}
