/*
 * Tests checkers rules and the computer's choice on boards set square by square, where table fills
 * 64 squares from index-to-piece pairs and moves lists seat 0's legal paths.
 */
package org.weldalor.games.game.checkers

import org.junit.Assert.assertEquals
import org.junit.Test

class CheckersRulesTest {
    private fun table(vararg pieces: Pair<Int, Char>) = CheckersState(CheckersOptions(), String(CharArray(64) { pieces.toMap()[it] ?: ' ' }))
    private fun moves(s: CheckersState) = CheckersRules.legalMoves(s, 0).map { it.path }

    @Test
    fun captureIsCompulsoryAndJumpsOn() {
        // The man on 45 must jump 36 and then 20, ending on 13, so the plain steps of the man on
        // 47 are not offered.
        val start = table(45 to 'd', 47 to 'd', 36 to 'l', 20 to 'l')
        assertEquals(listOf(listOf(45, 27, 13)), moves(start))
        assertEquals(" d", CheckersRules.apply(start, 0, CheckersMove(listOf(45, 27, 13))).board.slice(listOf(36, 13)))
    }

    @Test
    fun crowningEndsTheMoveAndTheKingMovesBack() {
        val start = table(20 to 'd', 11 to 'l', 9 to 'l')
        assertEquals(listOf(listOf(20, 2)), moves(start))
        // Landing on 2 ends the turn though 9 lies open; the copy gives seat 0 the turn back so
        // the crowned piece's jump back over 9 to 16 shows.
        assertEquals(listOf(listOf(2, 16)), moves(CheckersRules.apply(start, 0, CheckersMove(listOf(20, 2))).copy(toMove = 0)))
    }

    @Test
    fun aSeatWithNoMoveLoses() {
        // After 55 to 46, the l man on 8 can neither step to 17 nor jump it, since 26 is taken.
        val after = CheckersRules.apply(table(8 to 'l', 17 to 'd', 26 to 'd', 55 to 'd'), 0, CheckersMove(listOf(55, 46)))
        assertEquals(CheckersPhase.GAME_OVER to 0, after.phase to after.winner)
    }

    @Test
    fun computerTakesTheDoubleCapture() {
        val start = table(40 to 'd', 33 to 'l', 62 to 'd', 53 to 'l', 35 to 'l')
        assertEquals(CheckersMove(listOf(62, 44, 26)), CheckersAi.chooseMove(start, 0, CheckersRules.legalMoves(start, 0)))
    }
}
