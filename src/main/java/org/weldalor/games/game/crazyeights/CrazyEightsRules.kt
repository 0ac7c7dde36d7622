/*
 * Plays rounds of Crazy Eights to a target score. deal builds each round from a seeded shuffle.
 * legalMoves offers matching cards, each eight once per suit it could name, and one draw or pass.
 * apply moves the turn on and calls score when a hand empties or every seat passes in a row, and
 * nextRound deals again with scores and names carried over.
 */
package org.weldalor.games.game.crazyeights

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

enum class CrazyEightsPhase { PLAYING, ROUND_OVER, GAME_OVER }

/** [passes] in a row on an empty stock; [roundPoints] what each seat took in the round last scored. */
@Serializable
data class CrazyEightsState(
    val options: CrazyEightsOptions,
    val seed: Long,
    val round: Int,
    val hands: List<List<Card>>,
    val stock: List<Card>,
    val top: Card,
    val suit: Suit,
    val turn: Int,
    val scores: List<Int>,
    val names: List<String>,
    val draws: Int = 0,
    val passes: Int = 0,
    val roundPoints: List<Int> = scores.map { 0 },
    val phase: CrazyEightsPhase = CrazyEightsPhase.PLAYING,
)

fun Card.isWild(): Boolean = rank == 8

/** A round ends when a hand is empty or every seat has passed in a row on an empty stock. */
object CrazyEightsRules : JsonRules<CrazyEightsState, CrazyEightsMove>(
    CrazyEightsState.serializer(),
    CrazyEightsMove.serializer(),
) {
    override fun initialState(config: TableConfig): CrazyEightsState =
        deal(GameJson.decodeFromString(config.optionsJson), config.seed, 1, config.seats.map { 0 }, config.seats.map { it.name })

    fun nextRound(state: CrazyEightsState): CrazyEightsState =
        deal(state.options, state.seed, state.round + 1, state.scores, state.names)

    /** An eight is never turned up. */
    private fun deal(options: CrazyEightsOptions, seed: Long, round: Int, scores: List<Int>, names: List<String>): CrazyEightsState {
        val n = scores.size
        val size = options.handSize.takeIf { it > 0 } ?: if (n == 2) 7 else 5
        // Shuffling by seed plus round deals each round differently, yet alike on every copy.
        val cards = deck().shuffledBy(seed + round)
        val rest = cards.drop(n * size)
        // The first non-eight after the hands turns up and leaves the stock. The rest of the stock
        // keeps its order.
        val top = rest.first { !it.isWild() }
        val hands = cards.take(n * size).chunked(size)
        // The leading seat moves on by one each round: seat 0 in round 1, seat 1 in round 2.
        return CrazyEightsState(options, seed, round, hands, rest - top, top, top.suit!!, (round - 1) % n, scores, names)
    }

    /**
     * Eights cost 50, court cards 10, other cards their rank, and aces 1.
     */
    fun penalty(card: Card): Int = if (card.isWild()) 50 else minOf(card.rank, 10)

    override fun turn(state: CrazyEightsState): Int? = state.turn.takeIf { state.phase == CrazyEightsPhase.PLAYING }

    override fun legalMoves(state: CrazyEightsState, seat: Int): List<CrazyEightsMove> {
        if (turn(state) != seat) return emptyList()
        val plays = state.hands[seat].flatMap { card ->
            if (card.isWild()) Suit.entries.map { PlayCard(card, it) }
            else listOf(PlayCard(card)).filter { card.suit == state.suit || card.rank == state.top.rank }
        }
        // Exactly one of draw or pass is added, so the seat to move always has a move. Drawing
        // stops after maxDraws in a turn or on an empty stock.
        return plays + if (state.stock.isNotEmpty() && state.draws < state.options.maxDraws) DrawCard else PassTurn
    }

    override fun apply(state: CrazyEightsState, seat: Int, move: CrazyEightsMove): CrazyEightsState {
        require(move in legalMoves(state, seat)) { "$move is not legal now" }
        val hand = state.hands[seat]
        // A play or pass hands the turn on and resets draws. A draw, built from state instead,
        // keeps the same seat on turn.
        val next = state.copy(turn = (seat + 1) % state.hands.size, draws = 0, passes = 0)
        return when (move) {
            is PlayCard -> next.copy(
                hands = state.hands.replacing(seat, hand - move.card),
                top = move.card,
                suit = move.nominatedSuit ?: move.card.suit!!,
            ).let { if (hand.size == 1) score(it) else it }
            DrawCard -> state.copy(
                hands = state.hands.replacing(seat, hand + state.stock[0]),
                stock = state.stock.drop(1),
                draws = state.draws + 1,
            )
            // Passes count toward ending the round only while the stock is empty; a pass with
            // stock left resets the run.
            PassTurn -> next.copy(passes = if (state.stock.isEmpty()) state.passes + 1 else 0)
                .let { if (it.passes == it.hands.size) score(it) else it }
        }
    }

    override fun isFinished(state: CrazyEightsState): Boolean = state.phase == CrazyEightsPhase.GAME_OVER

    /** The lowest hand (ties to the earlier seat) takes the difference from each other hand. */
    private fun score(state: CrazyEightsState): CrazyEightsState {
        val left = state.hands.map { it.sumOf(::penalty) }
        val winner = left.indexOf(left.min())
        // The winner takes the sum of each other hand less its own. For example, hands of 5, 12
        // and 20 give the first seat 7 + 15 = 22.
        val won = left.indices.map { if (it == winner) left.sum() - left.size * left[winner] else 0 }
        val scores = state.scores.zip(won, Int::plus)
        // Any score reaching target ends the game. Otherwise the round is over and waits for
        // nextRound.
        val phase = if (scores.any { it >= state.options.target }) CrazyEightsPhase.GAME_OVER else CrazyEightsPhase.ROUND_OVER
        return state.copy(scores = scores, roundPoints = won, phase = phase)
    }
}
