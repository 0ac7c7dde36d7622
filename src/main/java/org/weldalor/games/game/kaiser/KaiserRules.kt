/*
 * Plays four-seat Kaiser as immutable states, with seats 0 and 2 on side 0 and seats 1 and 3 on
 * side 1. legalMoves offers bids, then the trump choice, then the cards the seat may follow with.
 * apply checks each move and returns the next state. The fourth card of a trick scores it for the
 * taker's side, and after the last trick the bidding side gains or loses before the phase turns to
 * HAND_OVER or GAME_OVER.
 */
package org.weldalor.games.game.kaiser

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.Suit
import org.weldalor.games.game.cards.TrumpRanking
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

enum class KaiserPhase { BIDDING, PLAYING, HAND_OVER, GAME_OVER }

/** [bids]: null to come, 0 passed; [trump] null: no trump; [points] per side (seat % 2). */
@Serializable
data class KaiserState(
    val options: KaiserOptions,
    val seed: Long,
    val names: List<String>,
    val scores: List<Int>,
    val log: List<String>,
    val hand: Int,
    val hands: List<List<Card>>,
    val phase: KaiserPhase = KaiserPhase.BIDDING,
    val turn: Int = (hand + 3) % 4,
    val bids: List<Int?> = List(4) { null },
    val bidder: Int = 0,
    val trump: Suit? = null,
    val trick: List<PlayedCard> = listOf(),
    val last: List<PlayedCard> = listOf(),
    val points: List<Int> = listOf(0, 0),
) {
    // For hand 1 the dealer is seat 3 and the default turn, (hand + 3) % 4, is seat 0, so the
    // dealer bids last.
    val dealer: Int get() = (hand + 2) % 4
}

val FIVE_OF_HEARTS = Card(5, Suit.HEARTS)
val THREE_OF_SPADES = Card(3, Suit.SPADES)

/** The dealer may take the top bid and must bid if all pass; the bidders go out first. */
object KaiserRules : JsonRules<KaiserState, KaiserMove>(KaiserState.serializer(), KaiserMove.serializer()) {
    override fun initialState(config: TableConfig) = nextHand(
        KaiserState(GameJson.decodeFromString(config.optionsJson), config.seed, config.seats.map { it.name }, listOf(0, 0), listOf(), 0, listOf()),
    )

    fun nextHand(s: KaiserState): KaiserState {
        // The two sevens give way to the five of hearts and the three of spades, which change a
        // trick's worth in apply.
        val cards = deck(listOf(Card.ACE) + (7..Card.KING)) - Card(7, Suit.HEARTS) - Card(7, Suit.SPADES) + FIVE_OF_HEARTS + THREE_OF_SPADES
        // Seeding by seed + hand gives each hand its own repeatable deal; names, scores and log
        // carry over and every per-hand field returns to its default.
        return KaiserState(s.options, s.seed, s.names, s.scores, s.log, s.hand + 1, cards.shuffledBy(s.seed + s.hand).chunked(8))
    }

    override fun turn(state: KaiserState) = state.turn.takeIf { state.phase < KaiserPhase.HAND_OVER }

    override fun legalMoves(state: KaiserState, seat: Int): List<KaiserMove> {
        if (turn(state) != seat) return listOf()
        if (state.phase > KaiserPhase.BIDDING) return TrumpRanking(state.trump).follow(state.hands[seat], state.trick.map { it.card }).map(::PlayCard)
        // With no bid pending, the dealer's bid has handed the turn to the bidder, who names a
        // suit or null for no trump.
        if (null !in state.bids) return (Suit.entries + null).map(::NameTrump)
        val high = state.bids.maxOf { it ?: 0 }
        val dealer = seat == state.dealer
        // Other seats must beat the high bid and the dealer may match it: with a high of 9, others
        // bid 10 to 12 and the dealer 9 to 12, never below minBid. The dealer may pass only after
        // someone has bid.
        return (maxOf(state.options.minBid, if (dealer) high else high + 1)..12).map(::Bid) + listOf(PassBid).filter { !dealer || high > 0 }
    }

    override fun apply(state: KaiserState, seat: Int, move: KaiserMove): KaiserState {
        require(move in legalMoves(state, seat))
        val s = state.copy(turn = (seat + 1) % 4)
        val name = s.names[seat]
        return when (move) {
            is Bid, PassBid -> {
                val bid = (move as? Bid)?.amount ?: 0
                // Only positive bids take over, and each one tops the last unless the dealer
                // matches it, so bidder holds the top bid.
                val bidder = if (bid > 0) seat else s.bidder
                s.copy(
                    bids = s.bids.replacing(seat, bid), bidder = bidder, turn = if (seat == s.dealer) bidder else s.turn,
                    log = s.log + "$name ${if (bid > 0) "bids $bid" else "passes"}",
                )
            }
            is NameTrump -> s.copy(trump = move.suit, phase = KaiserPhase.PLAYING, turn = seat, log = s.log + "$name names ${move.suit?.symbol ?: "no trump"}")
            is PlayCard -> {
                val trick = s.trick + PlayedCard(seat, move.card)
                val hands = s.hands.replacing(seat, s.hands[seat] - move.card)
                if (trick.size < 4) return s.copy(hands = hands, trick = trick)
                val cards = trick.map { it.card }
                val taker = trick[TrumpRanking(s.trump).winner(cards)].seat
                // A trick is worth 1, plus 5 with the five of hearts and minus 3 with the three of
                // spades, so both together give 3 and the three alone gives -2.
                val worth = 1 + (if (FIVE_OF_HEARTS in cards) 5 else 0) - if (THREE_OF_SPADES in cards) 3 else 0
                val points = s.points.replacing(taker % 2, s.points[taker % 2] + worth)
                val t = s.copy(hands = hands, trick = listOf(), last = trick, points = points, turn = taker)
                // Every seat plays once per trick, so when the taker's hand is empty every hand
                // is.
                if (hands[taker].isNotEmpty()) return t
                val side = s.bidder % 2
                val bid = s.bids[s.bidder]!!
                // Meeting the bid scores the side's points and missing it costs the bid, doubled
                // at no trump: bid 9, take 7 at no trump, and the side gets -18.
                val gain = (if (points[side] >= bid) points[side] else -bid) * if (s.trump == null) 2 else 1
                val scores = listOf(0, 1).map { s.scores[it] + if (it == side) gain else points[it] }
                // When both sides reach the target, the bidding side is checked first and wins.
                val won = listOf(side, 1 - side).firstOrNull { scores[it] >= s.options.target }
                t.copy(
                    scores = scores, phase = if (won == null) KaiserPhase.HAND_OVER else KaiserPhase.GAME_OVER,
                    log = s.log + "${s.names[side]}'s side ${if (gain > 0) "makes $gain" else "loses ${-gain}"}${won?.let { ", ${s.names[it]}'s side wins" } ?: ""}",
                )
            }
        }
    }

    override fun isFinished(state: KaiserState) = state.phase == KaiserPhase.GAME_OVER
}
