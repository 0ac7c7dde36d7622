package org.weldalor.games.game.tayu

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.AppTest
import org.weldalor.games.settle

class TayuTest : AppTest() {
    @Test
    fun laysATileAndTheComputerAnswers() {
        tap("Board Games", "Tayu", "Play offline")
        compose.onNodeWithTag("board").performClick()
        tap("Place", "Seat 2 to play")
        compose.settle()
        tap("Your turn")
    }

    @Test
    fun mouthsReachAndTheEnd() = with(TayuRules) {
        val s = apply(TayuState(TayuOptions(), 1, listOf(0, 1), List(324) { -1 }, listOf(), listOf(193), 193, 1, listOf(), 0, TayuPhase.PLAYING, listOf()), 0, TayuMove(0, Facing.EAST))
        val end = apply(s, 1, TayuMove(3, Facing.EAST))
        assertEquals("[2, 3, 1, GAME_OVER]", "${listOf(legalMoves(s, 1).count { 3 in it.cells }, reach(end, 0), reach(end, 1), end.phase)}")
    }
}
