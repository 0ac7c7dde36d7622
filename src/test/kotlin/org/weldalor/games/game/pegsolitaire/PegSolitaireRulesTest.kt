/*
 * Checks peg solitaire rules. It covers which jumps the default and CROSS_33 boards open with,
 * what one jump removes, how the goal option decides whether a lone last peg counts as solved, and
 * that options reject a start hole that is off the board. Each state comes from start() and is
 * then copied or moved on.
 */
package org.weldalor.games.game.pegsolitaire

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.weldalor.games.game.engine.offlineConfig

class PegSolitaireRulesTest {
    private fun start(options: String = "{}") = PegSolitaireRules.initialState(offlineConfig("peg-solitaire", options, 1, "P", 0))

    @Test
    fun jumpsGoOverAPegIntoAnEmptyHoleAlongTheBoardsLines() = with(PegSolitaireRules) {
        val triangle = start()
        // Both expected jumps land on (0,0), so the default triangle offers no jump into any other
        // hole.
        assertEquals(setOf(PegJump(Hole(2, 0), Hole(0, 0)), PegJump(Hole(2, 2), Hole(0, 0))), legalJumps(triangle).toSet())
        val after = apply(triangle, 0, PegJump(Hole(2, 0), Hole(0, 0)))
        // One jump leaves 13 pegs and empties the jumped hole (1,0).
        assertEquals(13 to false, after.pegs.size to (Hole(1, 0) in after.pegs))
        assertEquals(4, legalJumps(start("""{"board":"CROSS_33"}""")).size)
    }

    @Test
    fun goalsDecideWhetherTheLastPegSolves() {
        val last = start().copy(pegs = setOf(Hole(4, 4)))
        val inStart = last.copy(options = PegSolitaireOptions(goal = PegGoal.ONE_PEG_IN_START))
        // Under ONE_PEG_IN_START, a peg at (4,4) is not solved but the game is still finished;
        // moving the peg to (0,0) makes it solved.
        assertEquals(listOf(true, false, true, true), listOf(last.solved, inStart.solved, PegSolitaireRules.isFinished(inStart), inStart.copy(pegs = setOf(Hole(0, 0))).solved))
    }

    @Test
    fun startHoleMustBeOnTheBoard() {
        // (0,0) is not a hole on CROSS_33, so the constructor throws.
        assertThrows(IllegalArgumentException::class.java) { PegSolitaireOptions(PegBoard.CROSS_33, startEmpty = Hole(0, 0)) }
    }
}
