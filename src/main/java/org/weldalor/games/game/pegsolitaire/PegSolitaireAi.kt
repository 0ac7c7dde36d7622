package org.weldalor.games.game.pegsolitaire

import kotlin.math.abs
import org.weldalor.games.game.engine.GameAi

/**
 * A computer player for Peg Solitaire: it plays its seat like any player, picking the
 * jump whose resulting position scores best.
 */
object PegSolitaireAi : GameAi<PegSolitaireState, PegSolitaireMove> {
    override fun chooseMove(
        state: PegSolitaireState,
        seat: Int,
        legal: List<PegSolitaireMove>,
    ): PegSolitaireMove {
        require(legal.isNotEmpty()) { "No jump available" }
        // Non-jump moves are never scored; one is returned only when no jump is legal. Ties keep
        // the earliest jump.
        return legal.filterIsInstance<PegJump>()
            .maxByOrNull { score(state, it) }
            ?: legal.first()
    }

    /**
     * Judges a jump by the state it leaves: a solved board beats everything; otherwise
     * ten points per jump still available, less the spread of the surviving pegs.
     */
    private fun score(state: PegSolitaireState, jump: PegJump): Int {
        val after = state.copy(pegs = (state.pegs - jump.from - jump.over) + jump.to)
        // MAX_VALUE so a solving jump outranks any score built from jump count and spread.
        if (after.solved) return Int.MAX_VALUE
        val moves = PegSolitaireRules.legalJumps(after).size
        return moves * 10 - spread(after)
    }

    /** Sum of each surviving peg's distance from their collective centre — lower is tighter. */
    private fun spread(state: PegSolitaireState): Int {
        if (state.pegs.isEmpty()) return 0
        // Integer division truncates the centre: rows 0 and 1 give centre 0.
        val centreRow = state.pegs.sumOf { it.row } / state.pegs.size
        val centreCol = state.pegs.sumOf { it.col } / state.pegs.size
        return state.pegs.sumOf { abs(it.row - centreRow) + abs(it.col - centreCol) }
    }
}
