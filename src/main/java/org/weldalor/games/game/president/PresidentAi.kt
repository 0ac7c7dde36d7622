package org.weldalor.games.game.president

import org.weldalor.games.game.engine.GameAi

/** Plays its lowest whole set that may be played, never splitting one while it may pass. */
object PresidentAi : GameAi<PresidentState, PresidentMove> {
    override fun chooseMove(state: PresidentState, seat: Int, legal: List<PresidentMove>): PresidentMove {
        val plays = legal.filterIsInstance<PlayCards>()
        return plays.firstOrNull { p -> p.cards.size == state.hands[seat].count { it.rank == p.cards[0].rank } }
            ?: PassTurn.takeIf { it in legal } ?: plays.first()
    }
}
