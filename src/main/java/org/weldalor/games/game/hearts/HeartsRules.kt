/*
 * Runs four-seat Hearts round by round: 13 cards per seat, an optional three-card pass, then 13
 * tricks. All seats pass at once, and the exchange happens on the last pass. The two of clubs
 * leads the first trick. At the end of a round, taken points join the scores.
 */
package org.weldalor.games.game.hearts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit.CLUBS
import org.weldalor.games.game.cards.Suit.HEARTS
import org.weldalor.games.game.cards.Suit.SPADES
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

@Serializable
sealed interface HeartsMove

/**
 * The three cards a seat passes, serialized under the name pass.
 */
@Serializable
@SerialName("pass")
data class PassCards(val cards: List<Card>) : HeartsMove

@Serializable
data class HeartsOptions(val target: Int = 100)

enum class HeartsPhase { PASSING, PLAYING, ROUND_OVER, GAME_OVER }

/**
 * passed stays empty until the seat passes; taken counts this round's points by seat.
 */
@Serializable
data class HeartsState(
    val options: HeartsOptions,
    val seed: Long,
    val names: List<String>,
    val round: Int,
    val hands: List<List<Card>>,
    val scores: List<Int>,
    val phase: HeartsPhase = HeartsPhase.PASSING,
    val turn: Int = 0,
    val passed: List<List<Card>> = hands.map { emptyList() },
    val trick: List<PlayedCard> = emptyList(),
    val lastTrick: List<PlayedCard> = emptyList(),
    val broken: Boolean = false,
    val taken: List<Int> = scores.map { 0 },
)

/** No points on the first trick where a seat can help it; hearts lead once broken; all 26 go to every other seat. */
object HeartsRules : JsonRules<HeartsState, HeartsMove>(HeartsState.serializer(), HeartsMove.serializer()) {
    fun high(card: Card) = if (card.rank == Card.ACE) 14 else card.rank

    val order = compareBy<Card>({ it.suit }, ::high)

    // Hearts are worth 1 each and the queen of spades 13, 26 in all.
    fun points(card: Card) = if (card.suit == HEARTS) 1 else if (card == Card(Card.QUEEN, SPADES)) 13 else 0

    // Round -1 lets startNextRound open round 0.
    override fun initialState(config: TableConfig) =
        startNextRound(HeartsState(GameJson.decodeFromString(config.optionsJson), config.seed, config.seats.map { it.name }, -1, emptyList(), config.seats.map { 0 }))

    fun startNextRound(s: HeartsState): HeartsState {
        val t = HeartsState(s.options, s.seed, s.names, s.round + 1, deck().shuffledBy(s.seed + s.round + 1).chunked(13).map { it.sortedWith(order) }, s.scores)
        // A hold round skips passing.
        return if (PassDirection.forRound(t.round) == PassDirection.HOLD) play(t, t.hands) else t
    }

    private fun play(s: HeartsState, hands: List<List<Card>>) = s.copy(hands = hands, phase = HeartsPhase.PLAYING, turn = hands.indexOfFirst { Card(2, CLUBS) in it })

    override fun turn(state: HeartsState) = state.turn.takeIf { state.phase == HeartsPhase.PLAYING }

    override fun legalMoves(state: HeartsState, seat: Int): List<HeartsMove> {
        val hand = state.hands[seat]
        if (state.phase == HeartsPhase.PASSING && state.passed[seat].isEmpty()) {
            // Every three-card combination, 286 from 13 cards; a seat that has passed gets an
            // empty list.
            return hand.indices.flatMap { a -> (a + 1..12).flatMap { b -> (b + 1..12).map { PassCards(listOf(hand[a], hand[b], hand[it])) } } }
        }
        if (turn(state) != seat) return emptyList()
        val lead = state.trick.firstOrNull()?.card?.suit
        // A 13-card hand marks the seat's first trick, where point cards are avoided if possible;
        // later, hearts cannot lead until broken.
        val free = if (hand.size == 13) hand.filter { points(it) == 0 } else if (lead == null && !state.broken) hand.filter { it.suit != HEARTS } else hand
        return (if (hand.size == 13 && lead == null) listOf(Card(2, CLUBS)) else hand.filter { it.suit == lead }.ifEmpty { free.ifEmpty { hand } }).map(::PlayCard)
    }

    override fun apply(state: HeartsState, seat: Int, move: HeartsMove): HeartsState {
        require(move in legalMoves(state, seat)) { "$move is not legal now" }
        if (move is PassCards) {
            val s = state.copy(passed = state.passed.replacing(seat, move.cards))
            // Maps the direction's ordinal to a seat distance; seat i receives from (i + 4 - by) %
            // 4, so with by 1, seat 0 receives from seat 3.
            val by = listOf(1, 3, 2)[PassDirection.forRound(s.round).ordinal]
            return if (s.passed.any { it.isEmpty() }) s else play(s, s.hands.indices.map { (s.hands[it] - s.passed[it] + s.passed[(it + 4 - by) % 4]).sortedWith(order) })
        }
        val card = (move as PlayCard).card
        val trick = state.trick + PlayedCard(seat, card)
        // Any heart played, even a discard, breaks hearts.
        val s = state.copy(hands = state.hands.replacing(seat, state.hands[seat] - card), trick = trick, turn = (seat + 1) % 4, broken = state.broken || card.suit == HEARTS)
        if (trick.size < 4) return s
        val w = trick.filter { it.card.suit == trick[0].card.suit }.maxBy { high(it.card) }.seat
        val won = s.copy(trick = emptyList(), lastTrick = trick, turn = w, taken = s.taken.replacing(w, s.taken[w] + trick.sumOf { points(it.card) }))
        // All hands shrink together, so seat 0's hand shows whether tricks remain.
        if (won.hands[0].isNotEmpty()) return won
        // A seat holding all 26 turns to 0.
        val taken = if (26 in won.taken) won.taken.map { 26 - it } else won.taken
        val scores = won.scores.zip(taken, Int::plus)
        return won.copy(scores = scores, taken = taken, phase = if (scores.any { it >= s.options.target }) HeartsPhase.GAME_OVER else HeartsPhase.ROUND_OVER)
    }

    override fun isFinished(state: HeartsState) = state.phase == HeartsPhase.GAME_OVER
}
