/*
 * Runs a board game on a 10 by 10 grid whose four corners are empty and count for every seat, with
 * every other cell showing a non-jack card. Each move plays a hand card to place a chip, remove a
 * chip or exchange a dead card, then draws a replacement. Placing checks for new sequences, which
 * lock their cells and count toward the win. A next seat with no legal move ends the game drawn.
 */
package org.weldalor.games.game.sequence

import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameAi
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

/** Two-eyed jacks are wild, one-eyed ones take a chip in no sequence; one dead card a turn may be exchanged; no move left is a draw. */
object SequenceRules : JsonRules<SequenceState, SequenceMove>(SequenceState.serializer(), SequenceMove.serializer()) {
    private val corners = setOf(0, 9, 90, 99)
    private val dirs = listOf(1 to 0, 0 to 1, 1 to 1, 1 to -1)
    private val twoEyed = setOf(Suit.DIAMONDS, Suit.CLUBS)

    /**
     * Nulls are inserted at the corners in ascending order so each later index already counts the
     * earlier insertions, leaving them exactly at 0, 9, 90 and 99.
     */
    val layout: List<Card?> = deck((Card.ACE..Card.KING) - Card.JACK).let { it + it.reversed() }.toMutableList<Card?>()
        .apply { corners.sorted().forEach { add(it, null) } }

    override fun initialState(config: TableConfig): SequenceState {
        // Each hand holds 9 minus the seat count: two seats deal 14 cards, 7 apiece; four seats
        // deal 20, 5 apiece.
        val n = config.seats.size * (9 - config.seats.size)
        val cards = (deck() + deck()).shuffledBy(config.seed)
        return SequenceState(GameJson.decodeFromString(config.optionsJson), config.seats.map { it.name }, cards.take(n).chunked(n / config.seats.size), cards.drop(n))
    }

    override fun turn(state: SequenceState): Int? = state.turn.takeUnless { state.over }

    override fun legalMoves(state: SequenceState, seat: Int): List<SequenceMove> {
        if (turn(state) != seat) return emptyList()
        val free = layout.indices.filter { layout[it] != null && state.chips[it] < 0 }
        return state.hands[seat].distinct().flatMap { card ->
            when {
                card.rank == Card.JACK && card.suit in twoEyed -> free.map { PlaceChip(card, it) }
                // Empty cells and corners hold -1, so only rival chips outside sequences can be
                // lifted.
                card.rank == Card.JACK -> state.chips.indices.filter { state.chips[it] !in listOf(-1, seat) && it !in state.locked }.map { RemoveChip(card, it) }
                free.none { layout[it] == card } -> listOf(ExchangeDeadCard(card)).filter { !state.exchanged }
                else -> free.filter { layout[it] == card }.map { PlaceChip(card, it) }
            }
        }
    }

    override fun apply(state: SequenceState, seat: Int, move: SequenceMove): SequenceState {
        val next = state.copy(hands = state.hands.replacing(seat, state.hands[seat] - move.played + state.deck.take(1)), deck = state.deck.drop(1))
        var s = when (move) {
            is ExchangeDeadCard -> next.copy(exchanged = true)
            is RemoveChip -> next.copy(chips = state.chips.replacing(move.cell, -1))
            is PlaceChip -> sequences(next.copy(chips = state.chips.replacing(move.cell, seat)), seat, move.cell)
        }
        // An exchange keeps the turn, so the same seat then plays; the flag blocks a second
        // exchange.
        if (move !is ExchangeDeadCard) s = s.copy(turn = (seat + 1) % s.names.size, exchanged = false)
        return if (s.sequences[seat] >= s.options.sequences) s.copy(winner = seat, over = true) else s.copy(over = legalMoves(s, s.turn).isEmpty())
    }

    override fun isFinished(state: SequenceState): Boolean = state.over

    /** How many of [seat]'s chips or corners run on from [cell] by [dr], [dc]. */
    private fun reach(s: SequenceState, seat: Int, cell: Int, dr: Int, dc: Int): Int = (1..10).first { k ->
        val (r, c) = cell / 10 + k * dr to cell % 10 + k * dc
        // Row and column are checked apart so a step past an edge ends the run instead of
        // wrapping; k = 10 always leaves the board.
        r !in 0..9 || c !in 0..9 || (r * 10 + c !in corners && s.chips[r * 10 + c] != seat)
    } - 1

    /**
     * Squares the run on both sides of cell, per direction, and sums them: three chips on one side
     * and one on the other give 16.
     */
    fun pull(s: SequenceState, seat: Int, cell: Int): Int =
        dirs.sumOf { (dr, dc) -> (reach(s, seat, cell, dr, dc) + reach(s, seat, cell, -dr, -dc)).let { it * it } }

    /** A five through [cell] sharing at most one chip with earlier sequences makes one. */
    private fun sequences(s: SequenceState, seat: Int, cell: Int): SequenceState {
        var locked = s.locked
        var count = s.sequences[seat]
        for ((dr, dc) in dirs) {
            val line = (-reach(s, seat, cell, -dr, -dc)..reach(s, seat, cell, dr, dc)).map { cell + it * (dr * 10 + dc) }
            // Only the first qualifying five per direction counts; corners are never locked, so
            // they may serve several sequences.
            val five = line.windowed(5).firstOrNull { w -> cell in w && w.count { it in locked } <= 1 } ?: continue
            locked += five - corners
            count++
        }
        return s.copy(locked = locked, sequences = s.sequences.replacing(seat, count))
    }
}

/** Exchanges dead cards first; else builds and blocks the longest runs, keeping jacks for runs of four. */
object SequenceAi : GameAi<SequenceState, SequenceMove> {
    /**
     * A placement values the cell for every seat, so it both builds and blocks; playing a jack
     * costs 10.
     */
    override fun chooseMove(state: SequenceState, seat: Int, legal: List<SequenceMove>): SequenceMove = legal.maxBy { m ->
        val jack = if (m.played.rank == Card.JACK) 10 else 0
        when (m) {
            is ExchangeDeadCard -> 99
            is PlaceChip -> state.names.indices.sumOf { SequenceRules.pull(state, it, m.cell) } - jack
            is RemoveChip -> SequenceRules.pull(state, state.chips[m.cell], m.cell) - jack
        }
    }
}
