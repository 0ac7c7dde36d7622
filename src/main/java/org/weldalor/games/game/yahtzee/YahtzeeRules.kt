/*
 * Implements Yahtzee for the game engine. It builds the opening state from a table config, lists
 * each seat's legal moves, applies a move and scores a box. The state is immutable, and every
 * apply returns a copy. Dice come from a Random seeded by the table seed, the round, the seat and
 * the rolls used, so the same state and move always give the same dice. Only the seat whose turn
 * it is has moves, and once the game is over no seat has any.
 */
package org.weldalor.games.game.yahtzee

import kotlin.random.Random
import org.weldalor.games.game.engine.GameJson
import org.weldalor.games.game.engine.JsonRules
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.game.yahtzee.YahtzeeBox.*

/** A Yahtzee after one scored 50 gains 100 with [YahtzeeOptions.yahtzeeBonus]. */
object YahtzeeRules : JsonRules<YahtzeeState, YahtzeeMove>(YahtzeeState.serializer(), YahtzeeMove.serializer()) {
    // The player count in the options is overridden by the number of seats, whatever the JSON
    // holds. Each seat starts with an empty card and a zero bonus, and the dice start as five
    // zeros.
    override fun initialState(config: TableConfig): YahtzeeState {
        val n = config.seats.size
        val options = GameJson.decodeFromString<YahtzeeOptions>(config.optionsJson).copy(playerCount = n)
        return YahtzeeState(options, config.seed, 1, 0, List(5) { 0 }, 0, List(n) { YahtzeeCard() }, List(n) { 0 }, emptyList())
    }

    fun score(box: YahtzeeBox, dice: List<Int>): Int {
        // most is the largest count of any one face. faces is the distinct faces in ascending
        // order as one string, so dice 4,2,3,2,5 give most 2 and faces "2345".
        val most = (1..6).maxOf { face -> dice.count { it == face } }
        val faces = (1..6).filter { it in dice }.joinToString("")
        // Boxes not listed here score the dice showing the face equal to the box's ordinal plus
        // one, times that face. For example, ordinal 2 with dice 3,3,1,3,6 gives 3 × 3 = 9.
        return when (box) {
            THREE_KIND -> if (most >= 3) dice.sum() else 0
            FOUR_KIND -> if (most >= 4) dice.sum() else 0
            // Needs exactly two distinct faces with three of one, as 3,3,3,5,5 gives "35". Five
            // alike has most 5 and scores 0 here.
            FULL_HOUSE -> if (most == 3 && faces.length == 2) 25 else 0
            // This is a substring test, so 1,2,3,4,6 gives "12346", which holds "1234" and scores
            // 30.
            SMALL_STRAIGHT -> if (listOf("1234", "2345", "3456").any { it in faces }) 30 else 0
            LARGE_STRAIGHT -> if (faces == "12345" || faces == "23456") 40 else 0
            YAHTZEE -> if (most == 5) 50 else 0
            CHANCE -> dice.sum()
            else -> dice.count { it == box.ordinal + 1 } * (box.ordinal + 1)
        }
    }

    override fun turn(state: YahtzeeState) = state.turn.takeIf { !state.isOver }

    // Before the first roll the only move is a roll. After it, while rolls are left, the seat gets
    // 32 Roll moves, one per subset of the five dice to hold: bit i of m holds die i, so m = 5
    // holds dice 0 and 2. It also gets a ScoreBox for every box not yet on its card.
    override fun legalMoves(state: YahtzeeState, seat: Int): List<YahtzeeMove> = when {
        turn(state) != seat -> emptyList()
        !state.hasRolled -> listOf(Roll())
        else -> List(if (state.rollsLeft > 0) 32 else 0) { m -> Roll((0..4).filter { m shr it and 1 == 1 }.toSet()) } +
            YahtzeeBox.entries.filter { it !in state.cards[seat].scores }.map(::ScoreBox)
    }

    override fun apply(state: YahtzeeState, seat: Int, move: YahtzeeMove): YahtzeeState {
        // Every move is checked against legalMoves, so a move out of turn or a box already scored
        // throws IllegalArgumentException.
        require(move in legalMoves(state, seat)) { "$move is not legal now" }
        if (move is Roll) {
            // For example, seed 7, round 2, seat 1 and no rolls used give seed 217. nextInt(1, 7)
            // yields faces 1 to 6, and held dice keep their value.
            val random = Random(state.seed + state.round * 100 + seat * 10 + state.rollsUsed)
            return state.copy(dice = state.dice.mapIndexed { i, d -> if (i in move.held) d else random.nextInt(1, 7) }, rollsUsed = state.rollsUsed + 1)
        }
        val box = (move as ScoreBox).box
        val points = score(box, state.dice)
        // The bonus needs the option, a Yahtzee in the dice and 50 already in this seat's YAHTZEE
        // box. That box is read from the card before this score is added.
        val extra = if (state.options.yahtzeeBonus && score(YAHTZEE, state.dice) > 0 && state.cards[seat].scores[YAHTZEE] == 50) 100 else 0
        // The turn passes to the next seat, wrapping to 0, and the round counts up on each wrap.
        // The dice and rolls reset for the next player.
        val next = (seat + 1) % state.cards.size
        return state.copy(
            round = state.round + if (next == 0) 1 else 0, turn = next, dice = List(5) { 0 }, rollsUsed = 0,
            cards = state.cards.toMutableList().also { it[seat] = YahtzeeCard(it[seat].scores + (box to points)) },
            yahtzeeBonuses = state.yahtzeeBonuses.toMutableList().also { it[seat] += extra },
            log = state.log + "$points in ${box.label}${if (extra > 0) " and a 100 bonus" else ""}",
        )
    }

    override fun isFinished(state: YahtzeeState) = state.isOver
}
