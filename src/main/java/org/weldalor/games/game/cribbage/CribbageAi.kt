package org.weldalor.games.game.cribbage

import org.weldalor.games.game.engine.GameAi

/** Keeps the four worth most before the cut, adding what it lays in its side's crib (else taking it off); pegs for points, sparing 5 and 21. */
object CribbageAi : GameAi<CribbageState, CribbageMove> {
    override fun chooseMove(state: CribbageState, seat: Int, legal: List<CribbageMove>) = legal.maxBy { move ->
        if (move is LayAway) {
            val own = if (state.side(seat) == state.side(state.dealer)) 1 else -1
            CribbageRules.points(state.hands[seat] - move.cards.toSet(), null) + own * CribbageRules.points(move.cards, null)
        } else {
            val pile = state.pile.map { it.card } + (move as PegCard).card
            20 * CribbageRules.pegPoints(pile) + move.card.pips - if (pile.sumOf { it.pips } in setOf(5, 21)) 15 else 0
        }
    }
}
