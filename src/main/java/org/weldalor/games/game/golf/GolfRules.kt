/*
 * Runs multi-seat Golf over several holes, each dealt from the seed and hole number. In SETUP
 * every seat turns up reveal cards at once; after that, seats take turns through DRAW and PLACE.
 * Once a grid is all face up, each other seat plays one more turn, and then the hole is scored
 * with every card shown. nextHole deals the next hole and keeps the totals.
 */
package org.weldalor.games.game.golf

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

@Serializable
sealed interface GolfMove

/**
 * cards is the grid size, reveal is the face-up cards needed before play, and decks is the number
 * of packs shuffled together.
 */
@Serializable
data class GolfOptions(val holes: Int = 9, val cards: Int = 6, val reveal: Int = 2, val decks: Int = 1)

/**
 * up parallels grids; drawn is held between DRAW and PLACE, and fromStock decides whether it may
 * be discarded.
 */
@Serializable
data class GolfState(
    val options: GolfOptions,
    val names: List<String>,
    val seed: Long,
    val grids: List<List<Card>>,
    val up: List<List<Boolean>>,
    val stock: List<Card>,
    val discard: List<Card>,
    val phase: GolfPhase = GolfPhase.SETUP,
    val toMove: Int = 0,
    val drawn: Card? = null,
    val fromStock: Boolean = false,
    /** The seat whose grid went all face up first: play ends before its next turn. */
    val outSeat: Int? = null,
    val hole: Int = 1,
    val holeScores: List<Int> = emptyList(),
    val totals: List<Int> = List(names.size) { 0 },
)

object GolfRules : JsonRules<GolfState, GolfMove>(GolfState.serializer(), GolfMove.serializer()) {
    override fun initialState(config: TableConfig) =
        deal(GameJson.decodeFromString(GolfOptions.serializer(), config.optionsJson), config.seats.map { it.name }, config.seed, 1)

    private fun deal(options: GolfOptions, names: List<String>, seed: Long, hole: Int): GolfState {
        // Seeding by seed + hole gives each hole its own shuffle, the same on every replay.
        val cards = List(options.decks) { deck() }.flatten().shuffledBy(seed + hole)
        val grids = names.indices.map { cards.subList(it * options.cards, (it + 1) * options.cards) }
        val rest = cards.drop(names.size * options.cards)
        // Each seat's slice is dealt face down; the next card starts the discard. The first mover
        // rotates, so three seats start hole 4 at seat 0.
        return GolfState(
            options, names, seed, grids, grids.map { g -> g.map { false } }, rest.drop(1), rest.take(1),
            toMove = (hole - 1) % names.size, hole = hole,
        )
    }

    fun nextHole(state: GolfState): GolfState =
        deal(state.options, state.names, state.seed, state.hole + 1).copy(totals = state.totals)

    fun value(card: Card) = when (card.rank) { Card.KING -> 0; Card.JACK, Card.QUEEN -> 10; else -> card.rank }

    /** A pair of equal ranks in one column scores nothing. */
    fun score(grid: List<Card>, up: List<Boolean>): Int {
        // Index i and (i + cols) % size share a column: with six cards, 1 pairs with 4 and 4 with
        // 1.
        val cols = grid.size / 2
        return grid.indices.filter { up[it] }.sumOf { i ->
            val other = (i + cols) % grid.size
            // A face-up matching column scores 0 for both cards, and face-down cards are skipped.
            if (up[other] && grid[other].rank == grid[i].rank) 0 else value(grid[i])
        }
    }

    override fun turn(state: GolfState): Int? = if (state.phase == GolfPhase.DRAW || state.phase == GolfPhase.PLACE) state.toMove else null

    override fun legalMoves(state: GolfState, seat: Int): List<GolfMove> {
        val down = state.up[seat].indices.filter { !state.up[seat][it] }
        // A stock draw may also be discarded, with or without flipping a face-down card.
        return when {
            // Setup is simultaneous: a seat below the reveal count may flip any face-down card.
            state.phase == GolfPhase.SETUP ->
                if (state.up[seat].count { it } < state.options.reveal) down.map(::RevealCard) else emptyList()
            seat != turn(state) -> emptyList()
            state.phase == GolfPhase.DRAW -> listOfNotNull(DrawFromStock, DrawFromDiscard.takeIf { state.discard.isNotEmpty() })
            else -> state.grids[seat].indices.map(::ReplaceCard) +
                if (state.fromStock) down.map(::DiscardAndFlip) + DiscardOnly else emptyList()
        }
    }

    override fun apply(state: GolfState, seat: Int, move: GolfMove): GolfState = when (move) {
        is RevealCard -> flip(state, seat, move.index).let { s ->
            if (s.up.all { it.count { u -> u } >= s.options.reveal }) s.copy(phase = GolfPhase.DRAW) else s
        }
        DrawFromStock -> {
            // An empty stock is rebuilt from the discard minus its top card, shuffled by seed +
            // discard size so replays match.
            val stock = state.stock.ifEmpty { state.discard.dropLast(1).shuffledBy(state.seed + state.discard.size) }
            val discard = if (state.stock.isEmpty()) state.discard.takeLast(1) else state.discard
            state.copy(phase = GolfPhase.PLACE, drawn = stock.first(), stock = stock.drop(1), discard = discard, fromStock = true)
        }
        // Replacing flips the slot and discards its old card, read from the state before the
        // change.
        DrawFromDiscard -> state.copy(phase = GolfPhase.PLACE, drawn = state.discard.last(), discard = state.discard.dropLast(1), fromStock = false)
        is ReplaceCard -> endTurn(
            flip(state, seat, move.index).let { s ->
                s.copy(grids = s.grids.replacing(seat, s.grids[seat].replacing(move.index, state.drawn!!)), discard = s.discard + state.grids[seat][move.index])
            },
            seat,
        )
        is DiscardAndFlip -> endTurn(flip(state, seat, move.index).copy(discard = state.discard + state.drawn!!), seat)
        DiscardOnly -> endTurn(state.copy(discard = state.discard + state.drawn!!), seat)
    }

    private fun flip(state: GolfState, seat: Int, index: Int) = state.copy(up = state.up.replacing(seat, state.up[seat].replacing(index, true)))

    private fun endTurn(state: GolfState, seat: Int): GolfState {
        // The first seat to go all face up stays outSeat.
        val out = state.outSeat ?: seat.takeIf { state.up[seat].all { it } }
        val next = (seat + 1) % state.names.size
        // With three seats and seat 1 out, seats 2 and 0 play; then next is 1 and the hole ends.
        if (next != out) return state.copy(phase = GolfPhase.DRAW, toMove = next, drawn = null, outSeat = out)
        // Every card is turned up for scoring.
        val up = state.up.map { g -> g.map { true } }
        val holeScores = state.grids.indices.map { score(state.grids[it], up[it]) }
        // The last hole ends the game; totals add the hole's scores seat by seat.
        return state.copy(
            phase = if (state.hole == state.options.holes) GolfPhase.GAME_OVER else GolfPhase.HOLE_OVER,
            up = up, drawn = null, outSeat = out, holeScores = holeScores, totals = state.totals.zip(holeScores, Int::plus),
        )
    }

    override fun isFinished(state: GolfState) = state.phase == GolfPhase.GAME_OVER
}
