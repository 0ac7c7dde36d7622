/*
 * Runs single-player FreeCell. The shuffled deck is dealt into columns, and each move shifts the
 * top count cards from one place to another. legalMoves tries every source, every ordered run
 * length from its top, and every destination that accepts it. The game ends when all 52 cards
 * reach the foundations or when no move remains.
 */
package org.weldalor.games.game.freecell

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

@Serializable
@SerialName("move")
data class MoveCards(val from: Place, val to: Place, val count: Int = 1) : FreeCellMove

/**
 * null marks an empty cell; foundation i takes Suit.entries[i].
 */
@Serializable
data class FreeCellState(
    val options: FreeCellOptions,
    val columns: List<List<Card>>,
    val cells: List<Card?> = List(options.freeCells) { null },
    val foundations: List<List<Card>> = List(FOUNDATIONS) { emptyList() },
) {
    val won get() = foundations.sumOf { it.size } == 52
}

object FreeCellRules : JsonRules<FreeCellState, FreeCellMove>(FreeCellState.serializer(), FreeCellMove.serializer()) {
    override fun initialState(config: TableConfig): FreeCellState {
        val cards = deck().shuffledBy(config.seed)
        val options = GameJson.decodeFromString(FreeCellOptions.serializer(), config.optionsJson)
        // Card i goes to column i % COLUMNS, so lower columns get any extra cards.
        return FreeCellState(options, List(COLUMNS) { c -> cards.filterIndexed { i, _ -> i % COLUMNS == c } })
    }

    /**
     * Seat 0 moves until the game is finished.
     */
    override fun turn(state: FreeCellState): Int? = if (isFinished(state)) null else 0

    fun cardsAt(state: FreeCellState, place: Place): List<Card> = when (place.kind) {
        CellKind.CELL -> listOfNotNull(state.cells[place.index])
        CellKind.TABLEAU -> state.columns[place.index]
        CellKind.FOUNDATION -> state.foundations[place.index]
    }

    /**
     * upper may sit on lower when it is one rank below and of the other color.
     */
    fun stacks(upper: Card, lower: Card) = upper.rank == lower.rank - 1 && upper.suit!!.isRed != lower.suit!!.isRed

    override fun legalMoves(state: FreeCellState, seat: Int): List<FreeCellMove> {
        // Free cells and empty columns are counted once, before any move, and feed the run-length
        // limit.
        val freeCells = state.cells.count { it == null }
        val empty = state.columns.count { it.isEmpty() }
        val places = state.cells.indices.map(Place::cell) + (0 until COLUMNS).map(Place::column) + (0 until FOUNDATIONS).map(Place::foundation)
        return places.flatMap { from ->
            val pile = cardsAt(state, from)
            // run counts the ordered cards on top of a column; cells and foundations offer only
            // their top card.
            var run = if (pile.isEmpty()) 0 else 1
            if (from.kind == CellKind.TABLEAU) while (run < pile.size && stacks(pile[pile.size - run], pile[pile.size - run - 1])) run++
            (1..run).flatMap { count ->
                val bottom = pile[pile.size - count]
                // Any length up to run may move, judged by its bottom card.
                places.filter { to -> to != from && fits(state, bottom, count, to, freeCells, empty) }.map { MoveCards(from, it, count) }
            }
        }
    }

    private fun fits(state: FreeCellState, card: Card, count: Int, to: Place, freeCells: Int, empty: Int): Boolean {
        val onto = cardsAt(state, to).lastOrNull()
        return when (to.kind) {
            CellKind.CELL -> count == 1 && state.cells[to.index] == null
            // An empty foundation takes rank 1, since the missing top card counts as 0 + 1.
            CellKind.FOUNDATION -> count == 1 && card.suit == Suit.entries[to.index] && card.rank == (onto?.rank ?: 0) + 1
            // Without supermoves, only one card moves onto a column at a time.
            CellKind.TABLEAU -> (onto == null || stacks(card, onto)) &&
                count <= if (state.options.allowSupermoves) maxRunLength(freeCells, empty, onto == null) else 1
        }
    }

    override fun apply(state: FreeCellState, seat: Int, move: FreeCellMove): FreeCellState {
        move as MoveCards
        // The moving cards are read before the source is cut.
        val moving = cardsAt(state, move.from).takeLast(move.count)
        return put(put(state, move.from) { it.dropLast(move.count) }, move.to) { it + moving }
    }

    private fun put(state: FreeCellState, place: Place, change: (List<Card>) -> List<Card>): FreeCellState {
        val pile = change(cardsAt(state, place))
        return when (place.kind) {
            // A cell keeps the last card of the changed pile, or null once emptied.
            CellKind.CELL -> state.copy(cells = state.cells.toMutableList().also { it[place.index] = pile.lastOrNull() })
            CellKind.TABLEAU -> state.copy(columns = state.columns.toMutableList().also { it[place.index] = pile })
            CellKind.FOUNDATION -> state.copy(foundations = state.foundations.toMutableList().also { it[place.index] = pile })
        }
    }

    /**
     * A stuck position also counts as finished.
     */
    override fun isFinished(state: FreeCellState) = state.won || legalMoves(state, 0).isEmpty()
}
