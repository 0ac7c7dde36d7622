package org.weldalor.games.game.president

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

enum class PresidentPhase { PLAYING, ROUND_OVER, GAME_OVER }

/** [pile] the set to beat, played by [last]; [passes] since; [finishedOrder] the seats out of cards, first first. */
@Serializable
data class PresidentState(
    val options: PresidentOptions,
    val seed: Long,
    val names: List<String>,
    val round: Int,
    val hands: List<List<Card>>,
    val turn: Int,
    val scores: List<Int>,
    val pile: List<Card> = emptyList(),
    val last: Int = turn,
    val passes: Int = 0,
    val finishedOrder: List<Int> = emptyList(),
    val phase: PresidentPhase = PresidentPhase.PLAYING,
)

/** Threes low, then up to kings, aces and twos high. */
val Card.power get() = (rank + 10) % 13

fun titleFor(rank: Int, playerCount: Int) = when {
    rank == 0 -> "President"
    rank == playerCount - 1 -> "Scum"
    playerCount > 3 && rank == 1 -> "Vice President"
    playerCount > 3 && rank == playerCount - 2 -> "Vice Scum"
    else -> "Citizen"
}

/** Beat the pile with as many cards of a higher rank, or pass; when all others pass, the last to play leads anew. */
object PresidentRules : JsonRules<PresidentState, PresidentMove>(PresidentState.serializer(), PresidentMove.serializer()) {
    override fun initialState(config: TableConfig) = config.seats.size.let { n ->
        val options = GameJson.decodeFromString<PresidentOptions>(config.optionsJson).copy(playerCount = n)
        nextRound(PresidentState(options, config.seed, config.seats.map { it.name }, 0, emptyList(), 0, List(n) { 0 }))
    }

    /** The Scum swaps its two best cards for the President's two worst (Vice Scum and Vice one, with four or more) and leads. */
    fun nextRound(s: PresidentState): PresidentState {
        val n = s.names.size
        val order = s.finishedOrder
        val cards = deck().shuffledBy(s.seed + s.round + 1)
        var hands = List(n) { seat -> cards.filterIndexed { i, _ -> i % n == seat }.sortedWith(weakFirst) }
        if (order.isNotEmpty()) for (k in (if (n > 3) 1..2 else 2..2)) {
            val high = order[2 - k]
            val low = order[n - 3 + k]
            val up = hands[low].takeLast(k)
            val down = hands[high].take(k)
            hands = hands.replacing(high, hands[high] - down.toSet() + up).replacing(low, hands[low] - up.toSet() + down)
        }
        hands = hands.map { it.sortedWith(weakFirst) }
        val lead = order.lastOrNull() ?: hands.indexOfFirst { Card(3, Suit.CLUBS) in it }
        return PresidentState(s.options, s.seed, s.names, s.round + 1, hands, lead, s.scores)
    }

    override fun turn(state: PresidentState) = state.turn.takeIf { state.phase == PresidentPhase.PLAYING }

    /** One set of each size per rank (lowest suits first) that beats the pile; Pass unless leading. */
    override fun legalMoves(state: PresidentState, seat: Int): List<PresidentMove> {
        if (turn(state) != seat) return emptyList()
        val top = state.pile.firstOrNull()
        val plays = state.hands[seat].groupBy { it.rank }.values.flatMap { same -> same.indices.map { PlayCards(same.take(it + 1)) } }
            .filter { top == null || it.cards.size == state.pile.size && it.cards[0].power > top.power }
        return if (top == null) plays else plays + PassTurn
    }

    override fun apply(state: PresidentState, seat: Int, move: PresidentMove): PresidentState {
        require(move in legalMoves(state, seat))
        val n = state.hands.size
        val s = if (move is PlayCards) {
            val hand = state.hands[seat] - move.cards.toSet()
            state.copy(
                hands = state.hands.replacing(seat, hand), pile = move.cards, last = seat, passes = 0,
                finishedOrder = state.finishedOrder + listOfNotNull(seat.takeIf { hand.isEmpty() }),
            )
        } else state.copy(passes = state.passes + 1)
        val active = (1..n).map { (seat + it) % n }.filter { s.hands[it].isNotEmpty() }
        if (active.size < 2) return score(s.copy(finishedOrder = s.finishedOrder + active))
        // All the others passed: the pile clears and its player leads, or the next still holding cards.
        return if (s.passes < active.count { it != s.last }) s.copy(turn = active.first())
        else s.copy(pile = emptyList(), passes = 0, turn = (0 until n).map { (s.last + it) % n }.first { s.hands[it].isNotEmpty() })
    }

    override fun isFinished(state: PresidentState) = state.phase == PresidentPhase.GAME_OVER

    /** The President scores one point fewer than the seats, down to none for the Scum. */
    private fun score(s: PresidentState) = s.copy(
        scores = s.scores.mapIndexed { seat, p -> p + s.hands.size - 1 - s.finishedOrder.indexOf(seat) },
        phase = if (s.round < s.options.rounds) PresidentPhase.ROUND_OVER else PresidentPhase.GAME_OVER,
    )

    private val weakFirst = compareBy<Card>({ it.power }, { it.suit })
}
