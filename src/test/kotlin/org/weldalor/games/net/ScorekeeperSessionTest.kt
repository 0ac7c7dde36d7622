/*
 * Links a hosting and a joining ScorekeeperSession over LAN on one shared repository. It checks
 * that a guest's edit shows at once as unconfirmed, that edits from both sides converge on the
 * host's sheet, and that a rejoining guest catches up on edits made while it was away.
 */
package org.weldalor.games.net

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.weldalor.games.score.EnterScores
import org.weldalor.games.score.ScorekeeperRepository
import org.weldalor.games.score.StartSheet
import org.weldalor.games.ui.runUntil

@RunWith(AndroidJUnit4::class)
class ScorekeeperSessionTest {
    @Test
    fun hostAndGuestConvergeAfterEditsFromBothAndAfterARejoin() {
        val app = RuntimeEnvironment.getApplication()
        val lan = LanTransport(app)
        val sheets = ScorekeeperRepository(app)
        val host = ScorekeeperSession(lan, sheets)
        val guest = ScorekeeperSession(LanTransport(app), sheets)
        // Waits for the repository to load a sheet before editing.
        runUntil { sheets.sheet.value != null }
        host.edit(StartSheet(2))
        host.host("Ann")
        val at = lan.served("Ann")
        guest.join(at)
        runUntil { guest.view.value?.players?.size == 2 }
        guest.edit(EnterScores(mapOf(1 to 3)))
        // The guest sees player 1's 3 before the host confirms it, with one edit pending.
        assertEquals(listOf(3, 1), listOf(guest.view.value!!.players[0].total, guest.unconfirmed.value))
        host.edit(EnterScores(mapOf(2 to 5)))
        // Converged means the guest shows the host's sheet with both turns and nothing pending.
        runUntil { guest.view.value == sheets.sheet.value && sheets.sheet.value!!.turns == 2 && guest.unconfirmed.value == 0 }
        guest.leave()
        host.edit(EnterScores(mapOf(1 to 4)))
        guest.join(at)
        runUntil { guest.view.value == sheets.sheet.value && sheets.sheet.value!!.turns == 3 }
        guest.leave()
        host.leave()
        // Leaves the shared repository with a zero-player sheet.
        host.edit(StartSheet(0))
    }
}
