/*
 * Chooses a Kaiser move from counts of the hand: in play TrumpRanking.pick chooses among the
 * playable cards, trump goes to the longest suit, and bids are weighed against a promise.
 */
package org.weldalor.games.game.kaiser

import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.TrumpRanking
import org.weldalor.games.game.engine.GameAi

/** Bids what its longest suit, aces and kings promise, and names that suit. */
object KaiserAi : GameAi<KaiserState, KaiserMove> {
    override fun chooseMove(state: KaiserState, seat: Int, legal: List<KaiserMove>): KaiserMove {
        val hand = state.hands[seat]
        val longest = hand.groupingBy { it.suit }.eachCount().maxBy { it.value }
        // Four cards in the longest suit, an ace and two kings promise 1 + 4 + 3 = 8.
        val promise = 1 + longest.value + hand.count { it.rank == Card.ACE || it.rank == Card.KING }
        // Legal bids come lowest first and before PassBid, so this takes the lowest bid within
        // promise, else a pass, else legal[0].
        return when {
            state.phase == KaiserPhase.PLAYING ->
                PlayCard(TrumpRanking(state.trump).pick(hand.filter { PlayCard(it) in legal }, state.trick.map { it.seat to it.card }, seat))
            legal[0] is NameTrump -> NameTrump(longest.key)
            else -> legal.firstOrNull { it !is Bid || it.amount <= promise } ?: legal[0]
        }
    }
}
