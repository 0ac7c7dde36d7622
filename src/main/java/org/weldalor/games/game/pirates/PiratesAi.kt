/*
 * Picks a Pirates move by alpha-beta search. Positions are scored for seat 0 and negated for seat
 * 1: ±10000 once won, otherwise 20 times stronghold() plus, for each seat-0 man, 114 on the top
 * row, falling by 2 a row to 102 on the bottom.
 */
package org.weldalor.games.game.pirates

import org.weldalor.games.game.engine.AlphaBeta
import org.weldalor.games.game.engine.GameAi

object PiratesAi : GameAi<PiratesState, PiratesMove> {
    /** Each search scores a position met again, by its [PiratesState.positionKey], once. */
    override fun chooseMove(state: PiratesState, seat: Int, legal: List<PiratesMove>): PiratesMove {
        val scores = HashMap<String, Int>()
        val search = AlphaBeta(PiratesRules, { s, move -> PiratesRules.apply(s, s.turn, move) }) { s: PiratesState, me: Int ->
            val bulgars = scores.getOrPut(s.positionKey()) {
                s.outcome?.winner?.let { 10_000 - 20_000 * it }
                    ?: (s.stronghold() * 20 + CELLS.indices.sumOf { if (s.board[it] == 0) 114 - CELLS[it] / 7 * 2 else 0 })
            }
            if (me == 0) bulgars else -bulgars
        }
        return search.best(state, seat, legal, state.options.level.depth)
    }
}
