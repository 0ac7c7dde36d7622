/*
 * Drives a MatchController through two-seat Crazy Eights with no thinking delay. A human seat's
 * illegal move leaves the state unchanged and sets a notice. An all-computer match stops at the
 * end of round 1 until confirmAdvance is called.
 */
package org.weldalor.games.net

import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.crazyeights.CrazyEightsAi
import org.weldalor.games.game.crazyeights.CrazyEightsPhase.ROUND_OVER
import org.weldalor.games.game.crazyeights.CrazyEightsRules
import org.weldalor.games.game.crazyeights.PlayCard
import org.weldalor.games.game.engine.PlayerKind
import org.weldalor.games.game.engine.PlayerSlot
import org.weldalor.games.game.engine.TableConfig
import org.weldalor.games.ui.CrazyEightsAdvanceRound
import org.weldalor.games.ui.CrazyEightsRoundOverCheck
import org.weldalor.games.ui.runUntil

@RunWith(AndroidJUnit4::class)
class MatchControllerTest {
    /**
     * Seat 0's kind is chosen per test, and seat 1 is always the computer. The 999 target keeps
     * play going past round 1, and thinkMillis 0 lets computer moves come at once.
     */
    private fun match(local: PlayerKind) = MatchController(
        CrazyEightsRules,
        TableConfig("crazy-eights", listOf(PlayerSlot(0, "me", local, 0), PlayerSlot(1, "cpu", PlayerKind.COMPUTER, 1)), """{"maxDraws":1,"target":999}""", 5),
        0, CrazyEightsAi, CrazyEightsRoundOverCheck, CrazyEightsAdvanceRound, thinkMillis = { 0 },
    )

    @Test
    fun refusesAnIllegalMove() {
        val c = match(PlayerKind.HUMAN)
        val start = c.state.value
        // An 8 with no suit is not among the moves the rules offer, so submit refuses it.
        c.submit(PlayCard(Card(8, null)))
        assertEquals(start, c.state.value)
        assertNotNull(c.notice.value)
    }

    @Test
    fun waitsAtTheRoundsEndUntilConfirmed() {
        val c = match(PlayerKind.COMPUTER)
        runUntil { c.state.value.phase == ROUND_OVER }
        // Five seconds of idling show that the round does not advance without confirmation.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(1 to ROUND_OVER, c.state.value.round to c.state.value.phase)
        c.confirmAdvance()
        assertEquals(2, c.state.value.round)
    }
}
