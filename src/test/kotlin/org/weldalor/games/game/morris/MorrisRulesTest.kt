/*
 * Tests morris placing, sliding, flying, mills and losses, with boards as 24 characters where 0
 * and 1 mark each seat's men.
 */
package org.weldalor.games.game.morris

import org.junit.Assert.assertEquals
import org.junit.Test

class MorrisRulesTest {
    private fun state(board: String, hand: Int = 0) = MorrisState(MorrisOptions(), board.padEnd(24), inHand = listOf(hand, hand))
    private fun MorrisState.play(vararg points: Int, from: Int? = null) = points.fold(this) { s, p -> MorrisRules.apply(s, s.toMove, MorrisMove(p, from)) }
    private fun MorrisState.targets() = MorrisRules.legalMoves(this, toMove).map { it.point }.toSet()

    @Test
    fun placeThenSlideOrFlyAndAMillTakesAManInNoMill() {
        // Placing on 2 closes the mill 0,1,2; 3,4,5 is a mill, so only the man on 9 can be taken.
        val mill = state("00 111   1             0", 1).play(2)
        assertEquals(0 to setOf(9), mill.toMove to mill.targets())
        assertEquals(setOf(9, 14, 22), mill.play(9, 10).targets())
        // Three men fly: 3 men times 21 empty points gives 63.
        assertEquals(63, MorrisRules.legalMoves(state("0 0 0"), 0).size)
    }

    @Test
    fun twoMenOrNoMoveLoses() {
        assertEquals(0, state("00011 1").copy(removing = true).play(3).winner)
        // After 19 to 22, each man of seat 1 has only occupied neighbours.
        assertEquals(0, state("101      0    0    0 1 1").play(22, from = 19).winner)
    }

    @Test
    fun computerClosesAMill() {
        val start = state("11       0             0", 5).copy(toMove = 1)
        assertEquals(MorrisMove(2), MorrisAi.chooseMove(start, 1, MorrisRules.legalMoves(start, 1)))
    }
}
