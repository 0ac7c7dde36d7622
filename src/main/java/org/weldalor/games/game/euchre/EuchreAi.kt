/*
 * Plays euchre by simple rules: discard the card of lowest worth, let the trump ranking pick a
 * play, and bid on suit length.
 */
package org.weldalor.games.game.euchre

import org.weldalor.games.game.engine.GameAi

object EuchreAi : GameAi<EuchreState, EuchreMove> {
    override fun chooseMove(state: EuchreState, seat: Int, legal: List<EuchreMove>): EuchreMove {
        val hand = state.hands[seat]
        val ranking = EuchreRules.ranking(state.trump)
        // When bidding, it calls the non-alone suit with the most cards under suitOf if that is
        // more than two, or if passing is not allowed; otherwise it passes.
        return when (state.phase) {
            EuchrePhase.DISCARD -> Discard(hand.minBy(ranking::worth))
            EuchrePhase.PLAYING -> PlayCard(ranking.pick(hand.filter { PlayCard(it) in legal }, state.trick.map { it.seat to it.card }, seat))
            else -> legal.filterIsInstance<CallTrump>().filter { !it.alone }
                .map { call -> call to hand.count { EuchreRules.suitOf(it, call.suit) == call.suit } }
                .maxBy { it.second }.takeIf { it.second > 2 || Pass !in legal }?.first ?: Pass
        }
    }
}
