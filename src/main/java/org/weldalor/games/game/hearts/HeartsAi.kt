/*
 * Plays Hearts by rules: pass high and point cards, dump points when void, else play the highest
 * card below the winning one, or else the lowest.
 */
package org.weldalor.games.game.hearts

import org.weldalor.games.game.engine.GameAi

object HeartsAi : GameAi<HeartsState, HeartsMove> {
    override fun chooseMove(state: HeartsState, seat: Int, legal: List<HeartsMove>): HeartsMove {
        val r = HeartsRules
        // The queen of spades' 13 points cap at 2, so it weighs 18 and a heart weighs 9.
        if (legal[0] is PassCards) return legal.maxBy { m -> (m as PassCards).cards.sumOf { r.high(it) + 9 * minOf(r.points(it), 2) } }
        val cards = legal.map { (it as PlayCard).card }
        val lead = state.trick.firstOrNull()?.card?.suit
        val best = state.trick.filter { it.card.suit == lead }.maxOfOrNull { r.high(it.card) } ?: 0
        return PlayCard(
            if (lead != null && cards[0].suit != lead) cards.maxBy { 20 * r.points(it) + r.high(it) }
            else cards.filter { r.high(it) < best }.maxByOrNull(r::high) ?: cards.minBy(r::high),
        )
    }
}
