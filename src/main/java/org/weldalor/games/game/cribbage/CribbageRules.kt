/*
 * Deals, checks and scores cribbage hands as pure functions of state, seed and move. A hand goes
 * from DISCARD, where every seat lays away at once, to PLAY, where seats peg in turn, and then to
 * SHOW, where the kept hands and the crib are counted. nextHand then deals again and keeps the
 * scores. Every score change goes through peg, which ends the game the moment a side reaches the
 * target. CribbageAi reuses points and pegPoints for its estimates.
 */
package org.weldalor.games.game.cribbage

import kotlinx.serialization.Serializable
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.deck
import org.weldalor.games.game.cards.replacing
import org.weldalor.games.game.cards.shuffledBy
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig

enum class CribbagePhase { DISCARD, PLAY, SHOW, GAME_OVER }

/** [pile] pegged since the count began; [shows] each seat's, then the crib's. */
@Serializable
data class CribbageState(
    val options: CribbageOptions,
    val seed: Long,
    val names: List<String>,
    val hand: Int,
    val hands: List<List<Card>>,
    val crib: List<Card>,
    val starter: Card,
    val scores: List<Int>,
    val kept: List<List<Card>> = hands,
    val pile: List<PeggedCard> = emptyList(),
    val turn: Int = 0,
    val shows: List<List<ScoreLine>> = emptyList(),
    val phase: CribbagePhase = CribbagePhase.DISCARD,
) {
    /**
     * Seat 0 deals hand 1; with three seats, hand 5 is dealt by (5 - 1) % 3 = 1.
     */
    val dealer get() = (hand - 1) % hands.size
    val count get() = pile.sumOf { it.card.pips }

    /**
     * With four seats there are two scores, so seats 0 and 2 score together against 1 and 3; with
     * fewer seats each seat is its own side.
     */
    fun side(seat: Int) = seat % scores.size
}

val Card.pips get() = minOf(rank, 10)

val cribbageCardOrder: Comparator<Card> = compareBy({ it.rank }, { it.suit })

/** A go needs no move; the first side to the target wins at once. */
object CribbageRules : JsonRules<CribbageState, CribbageMove>(CribbageState.serializer(), CribbageMove.serializer()) {
    // The seat count overrides playerCount from the JSON, and four seats get two side scores.
    override fun initialState(config: TableConfig) = config.seats.size.let { n ->
        val options = GameJson.decodeFromString<CribbageOptions>(config.optionsJson).copy(playerCount = n)
        deal(options, config.seed, 1, List(if (n == 4) 2 else n) { 0 }, config.seats.map { it.name })
    }

    fun nextHand(s: CribbageState) = deal(s.options, s.seed, s.hand + 1, s.scores, s.names)

    /** Three players' crib takes its fourth card from the pack. */
    private fun deal(options: CribbageOptions, seed: Long, hand: Int, scores: List<Int>, names: List<String>): CribbageState {
        val size = 4 + options.layAwaySize
        val dealt = names.size * size
        val cards = deck().shuffledBy(seed + hand)
        val crib = cards.subList(dealt, if (names.size == 3) dealt + 1 else dealt)
        // The starter is cards[dealt + 1]; with two seats, cards 0-11 are dealt and card 13 is
        // turned.
        return CribbageState(options, seed, names, hand, cards.take(dealt).chunked(size), crib, cards[dealt + 1], scores)
    }

    override fun turn(state: CribbageState) = state.turn.takeIf { state.phase == CribbagePhase.PLAY }

    override fun legalMoves(state: CribbageState, seat: Int): List<CribbageMove> = state.hands[seat].let { h ->
        when {
            // Any seat still holding more than four cards picks a subset of the lay-away size; six
            // cards give 15 pairs.
            state.phase == CribbagePhase.DISCARD && h.size > 4 ->
                subsets(h).filter { it.size == state.options.layAwaySize }.map { LayAway.of(it) }
            turn(state) == seat -> h.filter { it.pips + state.count <= 31 }.map(::PegCard)
            else -> emptyList()
        }
    }

    override fun apply(state: CribbageState, seat: Int, move: CribbageMove): CribbageState {
        require(move in legalMoves(state, seat)) { "$move is not legal now" }
        val n = state.hands.size
        if (move is LayAway) {
            val s = state.copy(hands = state.hands.replacing(seat, state.hands[seat] - move.cards.toSet()), crib = state.crib + move.cards)
            // The last lay-away saves the four-card hands as kept, gives the lead to the seat left
            // of the dealer, and pegs the dealer 2 for a jack starter.
            return if (s.hands.any { it.size > 4 }) s
            else s.copy(kept = s.hands, turn = (s.dealer + 1) % n, phase = CribbagePhase.PLAY).peg(s.dealer, if (s.starter.rank == Card.JACK) 2 else 0)
        }
        val card = (move as PegCard).card
        val pile = state.pile + PeggedCard(seat, card)
        val s = state.copy(hands = state.hands.replacing(seat, state.hands[seat] - card), pile = pile).peg(seat, pegPoints(pile.map { it.card }))
        // Lists the seats after the player and ends with the player, who keeps playing while the
        // others cannot.
        val after = (1..n).map { (seat + it) % n }
        val next = after.firstOrNull { p -> s.hands[p].any { it.pips + s.count <= 31 } }
        if (next != null || s.phase == CribbagePhase.GAME_OVER) return s.copy(turn = next ?: seat)
        // A go scores 1 unless the count is exactly 31, which pegPoints already scored 2; a count
        // that stops at 29 pegs 1.
        val t = s.peg(seat, if (s.count == 31) 0 else 1)
        // The next seat that still holds cards leads a new count from 0; when no seat holds cards,
        // the show follows.
        val lead = after.firstOrNull { t.hands[it].isNotEmpty() }
        return if (t.phase == CribbagePhase.GAME_OVER) t else if (lead == null) show(t) else t.copy(pile = emptyList(), turn = lead)
    }

    override fun isFinished(state: CribbageState) = state.phase == CribbagePhase.GAME_OVER

    private fun show(s: CribbageState): CribbageState {
        val n = s.hands.size
        val shows = (s.kept + listOf(s.crib)).mapIndexed { i, h -> count(h, s.starter, i == n) }
        // Counting starts left of the dealer and goes round to the dealer, then the crib scores
        // for the dealer. Pegging stops at the target, so a seat that counts earlier can win
        // first.
        return ((1..n).map { (s.dealer + it) % n } + n).fold(s.copy(shows = shows, phase = CribbagePhase.SHOW)) { t, i ->
            if (t.phase == CribbagePhase.GAME_OVER) t else t.peg(if (i == n) s.dealer else i, shows[i].sumOf { it.points })
        }
    }

    private fun CribbageState.peg(seat: Int, points: Int) = scores.replacing(side(seat), scores[side(seat)] + points).let {
        copy(scores = it, phase = if (it.any { p -> p >= options.target }) CribbagePhase.GAME_OVER else phase)
    }

    // The pile must not be empty. For example, 4, 6, 5 totals 15 and forms a run of three, so it
    // scores 2 + 3 = 5.
    fun pegPoints(pile: List<Card>): Int {
        // Same-rank cards on top score alike * (alike - 1): 2, 6 or 12 points.
        val alike = pile.takeLastWhile { it.rank == pile.last().rank }.size
        return (if (pile.sumOf { it.pips } in setOf(15, 31)) 2 else 0) + alike * (alike - 1) +
            ((pile.size downTo 3).firstOrNull { isRun(pile.takeLast(it)) } ?: 0)
    }

    // A null starter counts the hand alone; three of a kind is three pairs, worth 6.
    fun count(hand: List<Card>, starter: Card?, crib: Boolean = false): List<ScoreLine> {
        val all = subsets(hand + listOfNotNull(starter))
        val runs = all.filter { it.size > 2 && isRun(it) }
        // Only runs of the longest length score, each one counted: 3, 4, 4, 5 holds two runs of
        // three, worth 6.
        val long = runs.maxOfOrNull { it.size } ?: 0
        // A crib flush also needs the starter's suit.
        val flush = hand.size > 3 && hand.all { it.suit == hand[0].suit }
        return listOf(
            ScoreLine("Fifteens", 2 * all.count { it.sumOf { c -> c.pips } == 15 }),
            ScoreLine("Pairs", 2 * all.count { it.size == 2 && it[0].rank == it[1].rank }),
            ScoreLine("Runs", long * runs.count { it.size == long }),
            ScoreLine("Flush", if (flush && starter?.suit == hand[0].suit) 5 else if (flush && !crib) 4 else 0),
            ScoreLine("His nobs", hand.count { it.rank == Card.JACK && it.suit == starter?.suit }),
        ).filter { it.points > 0 }
    }

    fun points(hand: List<Card>, starter: Card?) = count(hand, starter).sumOf { it.points }

    private fun isRun(cards: List<Card>) = cards.map { it.rank }.let { it.toSet().size == it.size && it.max() - it.min() == it.size - 1 }

    // The bitmasks 1 to 2^n - 1 give every non-empty subset in input order, so five cards give 31.
    private fun <T> subsets(items: List<T>) = (1 until (1 shl items.size)).map { m -> items.filterIndexed { i, _ -> m shr i and 1 == 1 } }
}
