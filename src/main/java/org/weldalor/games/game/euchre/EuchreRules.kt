/*
 * Runs four-seat euchre as pure state changes: two bidding rounds, a dealer discard after a
 * round-one call, five tricks, then scoring. nextHand deals each hand from the seed and the hand
 * number. apply accepts no move in HAND_OVER, and nextHand deals on from there. turn and apply
 * compare phases, so the order of the enum matters.
 */
package org.weldalor.games.game.euchre

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.TrumpRanking
import org.weldalor.games.game.cards.aceHigh
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

enum class EuchrePhase { BID_ROUND_1, BID_ROUND_2, DISCARD, PLAYING, HAND_OVER, GAME_OVER }

/** [tricks] and [scores] per side (seat % 2). */
@Serializable
data class EuchreState(
    val options: EuchreOptions,
    val seed: Long,
    val names: List<String>,
    val scores: List<Int>,
    val log: List<String>,
    val hand: Int,
    val hands: List<List<Card>>,
    val up: Card,
    val phase: EuchrePhase = EuchrePhase.BID_ROUND_1,
    val turn: Int = (hand + 3) % 4,
    val trump: Suit? = null,
    val maker: Int = 0,
    val alone: Boolean = false,
    val trick: List<PlayedCard> = emptyList(),
    val last: List<PlayedCard> = emptyList(),
    val tricks: List<Int> = listOf(0, 0),
) {
    /**
     * The dealer rotates with hand; seat 3 deals hand 1, so seat 0 bids first.
     */
    val dealer: Int get() = (hand + 2) % 4
}

/** Three or four tricks score 1, all five 2 (4 alone), a euchre 2 to the defenders. */
object EuchreRules : JsonRules<EuchreState, EuchreMove>(EuchreState.serializer(), EuchreMove.serializer()) {
    /**
     * nextHand reads only options, seed, names, scores, log and hand from this state, so its empty
     * hands and up card are never used; play starts at hand 1.
     */
    override fun initialState(config: TableConfig) = nextHand(
        EuchreState(GameJson.decodeFromString(config.optionsJson), config.seed, config.seats.map { it.name }, listOf(0, 0), listOf(), 0, listOf(), Card(1)),
    )

    fun nextHand(s: EuchreState): EuchreState {
        // Uses the ace plus the ranks from 15 - cards / 4 up to king: 24 cards start at 9, and 32
        // cards start at 7.
        val cards = deck(listOf(Card.ACE) + (15 - s.options.cards / 4..Card.KING)).shuffledBy(s.seed + s.hand)
        // Deals four hands of five and turns up cards[20]; trump, tricks and the current trick go
        // back to their defaults.
        return EuchreState(s.options, s.seed, s.names, s.scores, s.log, s.hand + 1, cards.take(20).chunked(5), cards[20])
    }

    /** The left bower is a trump. */
    fun suitOf(card: Card, trump: Suit?) = if (card.rank == Card.JACK && card.suit!!.isRed == trump?.isRed) trump else card.suit

    /**
     * Right bower 16, left bower 15; suits come from suitOf, so the left bower follows as trump.
     */
    fun ranking(trump: Suit?) = TrumpRanking(trump, { suitOf(it, trump) }) {
        if (it.rank != Card.JACK || suitOf(it, trump) != trump) aceHigh(it) else if (it.suit == trump) 16 else 15
    }

    /**
     * Bidding, discarding and playing have a seat to move; HAND_OVER and GAME_OVER have none.
     */
    override fun turn(state: EuchreState) = state.turn.takeIf { state.phase < EuchrePhase.HAND_OVER }

    override fun legalMoves(state: EuchreState, seat: Int): List<EuchreMove> {
        if (turn(state) != seat) return listOf()
        val first = state.phase == EuchrePhase.BID_ROUND_1
        // Round one may call only the up card's suit, and round two any other suit, each alone or
        // not. The dealer cannot pass in round two.
        return when (state.phase) {
            EuchrePhase.DISCARD -> state.hands[seat].map(::Discard)
            EuchrePhase.PLAYING -> ranking(state.trump).follow(state.hands[seat], state.trick.map { it.card }).map(::PlayCard)
            else -> (if (first) listOf(state.up.suit!!) else Suit.entries - state.up.suit!!)
                .flatMap { listOf(CallTrump(it, false), CallTrump(it, true)) } + listOf(Pass).filter { first || seat != state.dealer }
        }
    }

    override fun apply(state: EuchreState, seat: Int, move: EuchreMove): EuchreState {
        require(move in legalMoves(state, seat))
        val s = state.copy(turn = (seat + 1) % 4)
        val name = s.names[seat]
        return when (move) {
            // A dealer's pass in round one opens round two.
            Pass -> s.copy(phase = if (seat == s.dealer) EuchrePhase.BID_ROUND_2 else s.phase, log = s.log + "$name passes")
            is CallTrump -> s.copy(
                trump = move.suit, maker = seat, alone = move.alone, phase = EuchrePhase.PLAYING,
                log = s.log + "$name calls ${move.suit.symbol}${if (move.alone) " alone" else ""}",
            ).let {
                // A round-two call starts play left of the dealer, skipping a lone maker's
                // partner. A round-one call has the dealer pick up the up card and discard.
                if (s.phase > EuchrePhase.BID_ROUND_1) it.copy(turn = next(it, s.dealer))
                else it.copy(phase = EuchrePhase.DISCARD, turn = s.dealer, hands = s.hands.replacing(s.dealer, s.hands[s.dealer] + s.up))
            }
            is Discard -> s.copy(phase = EuchrePhase.PLAYING, hands = s.hands.replacing(seat, s.hands[seat] - move.card), turn = next(s, seat))
            is PlayCard -> {
                val trick = s.trick + PlayedCard(seat, move.card)
                val hands = s.hands.replacing(seat, s.hands[seat] - move.card)
                // A lone maker's trick is complete at three cards.
                if (trick.size < if (s.alone) 3 else 4) return s.copy(hands = hands, trick = trick, turn = next(s, seat))
                val taker = trick[ranking(s.trump).winner(trick.map { it.card })].seat
                val tricks = s.tricks.replacing(taker % 2, s.tricks[taker % 2] + 1)
                val made = tricks[s.maker % 2]
                val t = s.copy(hands = hands, trick = listOf(), last = trick, tricks = tricks, turn = taker)
                // The taker leads next, and play goes on until the taker's hand is empty.
                if (hands[taker].isNotEmpty()) return t
                // For example, if maker seat 1 takes 2 tricks, side 0 scores 2.
                val side = if (made < 3) 1 - s.maker % 2 else s.maker % 2
                val points = if (made < 3 || made == 5 && !s.alone) 2 else if (made == 5) 4 else 1
                val scores = s.scores.replacing(side, s.scores[side] + points)
                // Only the scoring side can reach the target on a hand.
                val won = scores[side] >= s.options.target
                t.copy(
                    scores = scores, phase = if (won) EuchrePhase.GAME_OVER else EuchrePhase.HAND_OVER,
                    log = s.log + "${if (made < 3) "Euchred! " else ""}${s.names[side]}'s side scores $points${if (won) " and wins" else ""}",
                )
            }
        }
    }

    /** A lone maker's partner sits out. */
    private fun next(s: EuchreState, seat: Int): Int = ((seat + 1) % 4).let { if (s.alone && it == (s.maker + 2) % 4) (it + 1) % 4 else it }

    override fun isFinished(state: EuchreState) = state.phase == EuchrePhase.GAME_OVER
}
