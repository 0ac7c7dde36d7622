/*
 * Plays Golf greedily: replace the highest face-up card, put low cards in face-down spots, and
 * take the discard only when it is good.
 */
package org.weldalor.games.game.golf

import org.weldalor.games.game.engine.GameAi

object GolfAi : GameAi<GolfState, GolfMove> {
    override fun chooseMove(state: GolfState, seat: Int, legal: List<GolfMove>): GolfMove {
        val grid = state.grids[seat]
        val up = state.up[seat]
        val worst = grid.indices.filter { up[it] }.maxByOrNull { GolfRules.value(grid[it]) }
        val hidden = grid.indices.firstOrNull { !up[it] }
        // A card is good if it is worth 4 or less, or less than the worst face-up card.
        fun good(value: Int) = value <= 4 || worst != null && value < GolfRules.value(grid[worst])
        return when (state.phase) {
            GolfPhase.DRAW -> if (state.discard.isNotEmpty() && good(GolfRules.value(state.discard.last()))) DrawFromDiscard else DrawFromStock
            GolfPhase.PLACE -> {
                val value = GolfRules.value(state.drawn!!)
                // Otherwise it flips and discards, or just discards. After a discard draw neither
                // is offered, so it replaces a face-down card or the worst one. In setup, the
                // first legal move is taken.
                when {
                    worst != null && value < GolfRules.value(grid[worst]) -> ReplaceCard(worst)
                    value <= 4 && hidden != null -> ReplaceCard(hidden)
                    else -> legal.firstOrNull { it is DiscardAndFlip } ?: legal.firstOrNull { it == DiscardOnly } ?: ReplaceCard(hidden ?: worst!!)
                }
            }
            else -> legal.first()
        }
    }
}
