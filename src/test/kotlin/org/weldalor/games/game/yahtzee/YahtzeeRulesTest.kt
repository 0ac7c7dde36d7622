/*
 * Checks Yahtzee scoring and turn flow. It scores every box for four sample rolls, applies the
 * upper bonus at 63 and the yahtzee bonus only when it is on, and checks that rolls are required
 * first, that scoring is forced after three rolls, and that the game ends when the last box fills.
 */
package org.weldalor.games.game.yahtzee

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.game.yahtzee.YahtzeeBox.*

class YahtzeeRulesTest {
    // One player with one card; rolls is the count already taken this turn.
    private fun table(dice: List<Int>, rolls: Int, card: YahtzeeCard, bonus: Boolean = true) =
        YahtzeeState(YahtzeeOptions(1, bonus), 1, 1, 0, dice, rolls, listOf(card), listOf(0), emptyList())

    @Test
    fun eachBoxScores() {
        val dice = listOf(listOf(2, 3, 2, 3, 3), listOf(1, 2, 3, 4, 6), listOf(2, 3, 4, 5, 6), listOf(5, 5, 5, 5, 5))
        // Columns follow YahtzeeBox.entries. For example, 2,3,2,3,3 scores 4 in twos, 9 in threes,
        // 13 as three of a kind and chance, and 25 as a full house.
        val expected = listOf(
            listOf(0, 4, 9, 0, 0, 0, 13, 0, 25, 0, 0, 0, 13),
            listOf(1, 2, 3, 4, 0, 6, 0, 0, 0, 30, 0, 0, 16),
            listOf(0, 2, 3, 4, 5, 6, 0, 0, 0, 30, 40, 0, 20),
            listOf(0, 0, 0, 0, 25, 0, 25, 25, 0, 0, 0, 50, 25),
        )
        assertEquals(expected, dice.map { d -> YahtzeeBox.entries.map { YahtzeeRules.score(it, d) } })
    }

    @Test
    fun upperBonusAt63AndYahtzeeBonusWhenOn() {
        // Sixes 30, fives 25 and fours 8 reach 63 and earn 35 more, for 98; fours 4 leaves 59 and
        // no bonus.
        assertEquals(listOf(98, 59), listOf(8, 4).map { YahtzeeCard(mapOf(SIXES to 30, FIVES to 25, FOURS to it)).total })
        val totals = listOf(true to 50, false to 50, true to 0).map { (on, scored) ->
            YahtzeeRules.apply(table(List(5) { 4 }, 1, YahtzeeCard(mapOf(YAHTZEE to scored)), on), 0, ScoreBox(FOURS)).totalFor(0)
        }
        // Five 4s in FOURS score 20. With a scored yahtzee and the bonus on, 100 more plus the 50
        // gives 170; with the bonus off it is 70; with a zeroed yahtzee it is 20.
        assertEquals(listOf(170, 70, 20), totals)
    }

    @Test
    fun threeRollsAndTheLastBoxEndsTheGame() {
        assertEquals(listOf(Roll()), YahtzeeRules.legalMoves(table(List(5) { 0 }, 0, YahtzeeCard()), 0))
        val last = table(List(5) { 1 }, 3, YahtzeeCard(YahtzeeBox.entries.drop(1).associateWith { 0 }))
        // With every box but ONES filled and three rolls used, scoring ONES is the only move.
        assertEquals(listOf(ScoreBox(ONES)), YahtzeeRules.legalMoves(last, 0))
        val end = YahtzeeRules.apply(last, 0, ScoreBox(ONES))
        assertEquals(true to null, YahtzeeRules.isFinished(end) to YahtzeeRules.turn(end))
    }
}
