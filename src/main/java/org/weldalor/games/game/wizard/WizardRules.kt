/*
 * Runs the trick-taking game round by round: deal hands round-number cards and turns up a trump
 * card, then come bidding, play and scoring. deal rebuilds each round's state, keeping only the
 * scores. ROUND_OVER waits for any seat's AcknowledgeRound, and the round equal to lastRound ends
 * the game.
 */
package org.weldalor.games.game.wizard

import kotlin.math.abs
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

@Serializable
sealed interface WizardMove {
    @Serializable
    @SerialName("next_round")
    data object AcknowledgeRound : WizardMove
}

/** [hook]: the dealer may not make the bids add up to the round's tricks. */
@Serializable
data class WizardOptions(val hook: Boolean = false)

enum class WizardPhase { BIDDING, PLAYING, ROUND_OVER, GAME_OVER }

@Serializable
data class WizardState(
    val options: WizardOptions,
    val seed: Long,
    val names: List<String>,
    val round: Int,
    val hands: List<List<Card>>,
    val turned: Card?,
    val trump: Suit?,
    val turn: Int,
    val scores: List<Int>,
    val bids: List<Int?> = scores.map { null },
    val won: List<Int> = scores.map { 0 },
    val trick: List<PlayedCard> = emptyList(),
    val lastTrick: List<PlayedCard> = emptyList(),
    val points: List<Int> = scores.map { 0 },
    val phase: WizardPhase = WizardPhase.BIDDING,
)

/** Round n deals n of the sixty cards; an exact bid scores 20 and 10 a trick, else -10 a trick off. */
object WizardRules : JsonRules<WizardState, WizardMove>(WizardState.serializer(), WizardMove.serializer()) {
    fun high(card: Card) = if (card.rank == Card.ACE) 14 else card.rank

    // Rounds last until the sixty cards run out: four seats play 15 rounds, three play 20.
    fun lastRound(s: WizardState) = 60 / s.hands.size

    override fun initialState(config: TableConfig) =
        deal(WizardState(GameJson.decodeFromString(config.optionsJson), config.seed, config.seats.map { it.name }, 0, config.seats.map { emptyList() }, null, null, 0, config.seats.map { 0 }))

    fun nextRound(s: WizardState) = deal(s)

    private fun deal(s: WizardState): WizardState {
        val n = s.hands.size
        val round = s.round + 1
        val cards = (deck() + List(4) { Card(Card.WIZARD) } + List(4) { Card(Card.JESTER) }).shuffledBy(s.seed + round)
        // The card after the hands sets trump; it is null in a round that deals all sixty, and a
        // wizard or jester has no suit.
        val turned = cards.getOrNull(n * round)
        // The first seat rotates with the round, and a turned wizard starts one seat earlier,
        // where that seat names trump before bidding. Round 1 with four seats and a wizard: -1
        // becomes seat 3.
        val turn = (round - if (turned?.rank == Card.WIZARD) 2 else 1) % n
        return WizardState(s.options, s.seed, s.names, round, cards.take(n * round).chunked(round), turned, turned?.suit, (turn + n) % n, s.scores)
    }

    // When a wizard leads, this yields no suit, so every card may follow.
    fun leadSuit(trick: List<PlayedCard>) = trick.firstOrNull { it.card.rank != Card.JESTER }?.card?.suit

    /** The first card of the highest power takes the trick; a jester none. */
    fun power(card: Card, trump: Suit?, lead: Suit?) = when {
        card.rank == Card.WIZARD -> 100
        card.suit == null -> 0
        card.suit == trump -> 50 + high(card)
        card.suit == lead -> 20 + high(card)
        else -> 0
    }

    // Off-lead, non-trump cards score 0 like jesters; a trick of only jesters goes to its first
    // card.
    fun winner(trick: List<PlayedCard>, trump: Suit?) = trick.maxBy { power(it.card, trump, leadSuit(trick)) }.seat

    // Only BIDDING and PLAYING have a seat to act; the enum order makes <= select them.
    override fun turn(state: WizardState) = state.turn.takeIf { state.phase <= WizardPhase.PLAYING }

    override fun legalMoves(state: WizardState, seat: Int): List<WizardMove> {
        // Any seat may acknowledge a finished round.
        if (state.phase == WizardPhase.ROUND_OVER) return listOf(WizardMove.AcknowledgeRound)
        if (turn(state) != seat) return emptyList()
        val hand = state.hands[seat]
        val lead = leadSuit(state.trick)
        if (state.phase == WizardPhase.PLAYING) return hand.filter { lead == null || it.suit == null || it.suit == lead || hand.none { c -> c.suit == lead } }.distinct().map(::PlayCard)
        if (state.turned?.rank == Card.WIZARD && state.trump == null) return Suit.entries.map(::ChooseTrump)
        // With the hook, the last bidder may not bid the round minus the others' total: round 3
        // with bids summing 2 forbids 1, and a negative value forbids nothing.
        val even = if (state.options.hook && state.bids.count { it == null } == 1) state.round - state.bids.sumOf { it ?: 0 } else -1
        return (0..state.round).filter { it != even }.map(::MakeBid)
    }

    override fun apply(state: WizardState, seat: Int, move: WizardMove): WizardState {
        require(move in legalMoves(state, seat)) { "$move is not legal now" }
        val next = (seat + 1) % state.hands.size
        if (move is ChooseTrump) return state.copy(trump = move.suit, turn = next)
        // Bids go round once, so after the last one the turn returns to the first bidder as play
        // starts.
        if (move is MakeBid) return state.bids.replacing(seat, move.tricks).let { state.copy(bids = it, turn = next, phase = if (null in it) WizardPhase.BIDDING else WizardPhase.PLAYING) }
        if (move !is PlayCard) return nextRound(state)
        val trick = state.trick + PlayedCard(seat, move.card)
        val s = state.copy(hands = state.hands.replacing(seat, state.hands[seat] - move.card), trick = trick, turn = next)
        if (trick.size < state.hands.size) return s
        val w = winner(trick, state.trump)
        val done = s.copy(trick = emptyList(), lastTrick = trick, turn = w, won = s.won.replacing(w, s.won[w] + 1))
        // Hands shrink equally, so an empty seat 0 hand means the round's last trick.
        if (done.hands[0].isNotEmpty()) return done
        // An exact bid of 2 scores 20 + 20 = 40; a bid of 1 with 3 won scores -20.
        val points = done.won.indices.map { abs(done.bids[it]!! - done.won[it]).let { off -> if (off == 0) 20 + 10 * done.won[it] else -10 * off } }
        val scores = done.scores.zip(points, Int::plus)
        return done.copy(scores = scores, points = points, phase = if (done.round == lastRound(done)) WizardPhase.GAME_OVER else WizardPhase.ROUND_OVER)
    }

    override fun isFinished(state: WizardState) = state.phase == WizardPhase.GAME_OVER
}
