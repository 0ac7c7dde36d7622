/*
 * Plays one-seat Klondike. Piles 0 to 6 are tableau columns, 7 to 10 foundations and 11 the waste;
 * the stock sits apart, and faceDown counts each column's hidden cards. legalMoves pairs every
 * face-up run with every pile that fits accepts, then adds Draw or Redeal. apply moves the cards
 * and then turns up a card in any column left all hidden, and play stops at 52 cards home or when
 * nothing is legal.
 */
package org.weldalor.games.game.klondike

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

/** [redeals]: null no limit, 0 one pass. */
@Serializable
data class KlondikeOptions(val drawCount: Int = 1, val redeals: Int? = null)

@Serializable
sealed interface KlondikeMove

@Serializable data object Draw : KlondikeMove

@Serializable data object Redeal : KlondikeMove

@Serializable data class MoveCards(val from: Spot, val to: Spot, val count: Int = 1) : KlondikeMove

/** The tableau's 0 to 6, the foundations' 7 to 10, the waste 11. */
@Serializable
data class Spot(val pile: Int) {
    companion object {
        fun tableau(i: Int) = Spot(i)
        fun foundation(i: Int) = Spot(7 + i)
        val waste = Spot(11)
    }
}

fun foundationSuit(index: Int) = Suit.entries[index]

/** [faceDown]: how many of each column's bottom cards are. */
@Serializable
data class KlondikeState(
    val options: KlondikeOptions,
    val piles: List<List<Card>>,
    val faceDown: List<Int>,
    val stock: List<Card>,
    val redealt: Int = 0,
) {
    val waste get() = piles[11]
    val home get() = piles.subList(7, 11).sumOf { it.size }
}

object KlondikeRules : JsonRules<KlondikeState, KlondikeMove>(KlondikeState.serializer(), KlondikeMove.serializer()) {
    override fun initialState(config: TableConfig): KlondikeState {
        val cards = deck().shuffledBy(config.seed)
        val options = GameJson.decodeFromString(KlondikeOptions.serializer(), config.optionsJson)
        // Column c takes cards c(c+1)/2 up to (c+1)(c+2)/2, that is c + 1 cards with c hidden, 28
        // in all; the rest form the stock.
        return KlondikeState(options, List(12) { c -> if (c < 7) cards.subList(c * (c + 1) / 2, (c + 1) * (c + 2) / 2) else listOf() }, List(7) { it }, cards.drop(28))
    }

    override fun turn(state: KlondikeState): Int? = if (isFinished(state)) null else 0

    override fun legalMoves(state: KlondikeState, seat: Int): List<KlondikeMove> = state.piles.flatMapIndexed { from, pile ->
        val up = if (from < 7) pile.size - state.faceDown[from] else minOf(1, pile.size)
        (1..up).flatMap { n -> (0..10).filter { it != from && fits(pile[pile.size - n], n, state.piles[it].lastOrNull(), it) }.map { MoveCards(Spot(from), Spot(it), n) } }
    } + listOfNotNull(
        Draw.takeIf { state.stock.isNotEmpty() },
        Redeal.takeIf { state.stock.isEmpty() && state.waste.isNotEmpty() && state.redealt < (state.options.redeals ?: Int.MAX_VALUE) },
    )

    /**
     * An empty foundation takes rank 1 of its suit and then each next rank; an empty column takes
     * only a king; otherwise the run's bottom card must be one rank lower and of the other colour.
     */
    private fun fits(card: Card, count: Int, onto: Card?, to: Int) = when {
        to > 6 -> count == 1 && card.suit == foundationSuit(to - 7) && card.rank == (onto?.rank ?: 0) + 1
        onto == null -> card.rank == Card.KING
        else -> card.rank == onto.rank - 1 && card.suit!!.isRed != onto.suit!!.isRed
    }

    override fun apply(state: KlondikeState, seat: Int, move: KlondikeMove): KlondikeState {
        val n = state.options.drawCount
        val s = when (move) {
            // Appends up to drawCount cards from the front of the stock to the waste, whose last
            // card is its top.
            Draw -> state.copy(stock = state.stock.drop(n), piles = state.piles.replacing(11, state.waste + state.stock.take(n)))
            // The waste becomes the stock in the same order, so each pass repeats the draw order.
            Redeal -> state.copy(stock = state.waste, piles = state.piles.replacing(11, listOf()), redealt = state.redealt + 1)
            is MoveCards -> {
                val (from, to) = move.from.pile to move.to.pile
                val piles = state.piles.replacing(from, state.piles[from].dropLast(move.count))
                state.copy(piles = piles.replacing(to, piles[to] + state.piles[from].takeLast(move.count)))
            }
        }
        // Caps hidden counts at size - 1: a 3-card column with 2 hidden that loses its top card
        // keeps 1 hidden, which turns one card up.
        return s.copy(faceDown = s.faceDown.mapIndexed { i, d -> minOf(d, maxOf(0, s.piles[i].size - 1)) })
    }

    override fun isFinished(state: KlondikeState) = state.home == 52 || legalMoves(state, 0).isEmpty()
}
