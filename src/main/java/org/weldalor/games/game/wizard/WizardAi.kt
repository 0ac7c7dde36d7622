/*
 * Picks a move by the kind of the first legal move. Trump is the suit most held, and the bid is
 * nearest the count of trumps from jack up plus aces. In play it wins cheaply while under its bid,
 * else sheds its strongest loser.
 */
package org.weldalor.games.game.wizard

import kotlin.math.abs
import org.weldalor.games.game.engine.GameAi

/** Bids wizards, trumps from the jack and aces; plays the cheapest winner while short, else the dearest loser. */
object WizardAi : GameAi<WizardState, WizardMove> {
    override fun chooseMove(state: WizardState, seat: Int, legal: List<WizardMove>): WizardMove {
        val r = WizardRules
        val hand = state.hands[seat]
        return when (legal[0]) {
            is ChooseTrump -> legal.maxBy { m -> hand.count { it.suit == (m as ChooseTrump).suit } }
            is MakeBid -> legal.minBy { abs((it as MakeBid).tricks - hand.count { c -> r.high(c) >= if (c.suit == state.trump) 11 else 14 }) }
            is PlayCard -> {
                val lead = r.leadSuit(state.trick)
                val worth = { m: WizardMove -> r.power((m as PlayCard).card, state.trump, lead ?: m.card.suit) }
                // A win counts only the cards already in the trick, not later players.
                val (win, lose) = legal.partition { r.winner(state.trick + PlayedCard(seat, (it as PlayCard).card), state.trump) == seat }
                (if (state.won[seat] < state.bids[seat]!!) win.minByOrNull(worth) else lose.maxByOrNull(worth)) ?: legal.minBy(worth)
            }
            else -> legal[0]
        }
    }
}
