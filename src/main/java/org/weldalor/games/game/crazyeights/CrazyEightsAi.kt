package org.weldalor.games.game.crazyeights

import org.weldalor.games.game.engine.GameAi

/** Sheds its costliest match; an eight only when nothing else plays, naming its longest suit. */
object CrazyEightsAi : GameAi<CrazyEightsState, CrazyEightsMove> {
    override fun chooseMove(state: CrazyEightsState, seat: Int, legal: List<CrazyEightsMove>): CrazyEightsMove {
        val plays = legal.filterIsInstance<PlayCard>()
        val most = state.hands[seat].filterNot { it.isWild() }.groupingBy { it.suit }.eachCount()
            .maxByOrNull { it.value }?.key
        return plays.filterNot { it.card.isWild() }.maxByOrNull { CrazyEightsRules.penalty(it.card) }
            ?: plays.firstOrNull { it.nominatedSuit == most }
            ?: legal.first()
    }
}
