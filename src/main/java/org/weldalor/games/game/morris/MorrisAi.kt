/*
 * Picks morris moves by alpha-beta search to the level's depth unless only one move is legal. A
 * won position scores ±10000, and otherwise each man ahead, on the board or in hand, is worth 100.
 */
package org.weldalor.games.game.morris

import org.weldalor.games.game.engine.AlphaBeta
import org.weldalor.games.game.engine.GameAi

object MorrisAi : GameAi<MorrisState, MorrisMove> {
    private val search = AlphaBeta(MorrisRules, MorrisRules::play, ::score)

    override fun chooseMove(state: MorrisState, seat: Int, legal: List<MorrisMove>): MorrisMove =
        if (legal.size == 1) legal[0] else search.best(state, seat, legal, state.options.level.depth)

    private fun score(state: MorrisState, seat: Int): Int {
        state.winner?.let { return if (it == seat) 10_000 else -10_000 }
        // A seat with a removal pending counts one man more.
        fun men(s: Int) = state.board.count { it == '0' + s } + state.inHand[s] + if (state.removing && state.toMove == s) 1 else 0
        return (men(seat) - men(1 - seat)) * 100
    }
}
