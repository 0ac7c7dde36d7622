package org.weldalor.games.game.cards

fun aceHigh(card: Card): Int = if (card.rank == Card.ACE) 14 else card.rank

/** Cards in a trick with [trump]: [suitOf] is the suit a card counts as, [rank] its place in it. */
class TrumpRanking(private val trump: Suit?, private val suitOf: (Card) -> Suit? = Card::suit, private val rank: (Card) -> Int = ::aceHigh) {
    fun worth(card: Card): Int = rank(card) + if (suitOf(card) == trump) 100 else 0

    fun follow(hand: List<Card>, trick: List<Card>): List<Card> =
        hand.filter { trick.isNotEmpty() && suitOf(it) == suitOf(trick[0]) }.ifEmpty { hand }

    fun winner(trick: List<Card>): Int =
        trick.indices.maxBy { if (suitOf(trick[it]) in listOf(trump, suitOf(trick[0]))) worth(trick[it]) else 0 }

    /** Leads its best; else its cheapest card that takes the trick, unless its partner's does; else its cheapest. */
    fun pick(legal: List<Card>, trick: List<Pair<Int, Card>>, seat: Int): Card {
        val cards = trick.map { it.second }
        val cheap = legal.sortedBy(::worth)
        if (cards.isEmpty()) return cheap.last()
        val partnerTakes = trick[winner(cards)].first == (seat + 2) % 4
        return cheap.firstOrNull { !partnerTakes && winner(cards + it) == cards.size } ?: cheap[0]
    }
}
