/*
 * Tests ScoreSheet operations applied as SheetOps. These cover round and tally entry and
 * corrections, a ColumnDrag that commits one move op when a drag ends, and a SheetReplica that
 * replays unacknowledged local edits over host snapshots by revision.
 */
package org.weldalor.games.score

import org.junit.Assert.assertEquals
import org.junit.Test
import org.weldalor.games.ui.ColumnDrag

class ScoreSheetTest {
    /**
     * Three players in ROUNDS mode after one round: 5 for player 1, 3 for player 2, and nothing
     * given for player 3.
     */
    private val sheet = EnterScores(mapOf(1 to 5, 2 to 3)).applyTo(ScoreSheet.of(3, ScoringMode.ROUNDS))

    @Test
    fun correctionReplacesOnlyItsEntryAndATallyEntersOnlyWhoScored() {
        val fixed = CorrectEntry(0, 2, 7).applyTo(EnterScores(mapOf(2 to 1)).applyTo(sheet))
        // Player 3 gets 0 in each round, and the correction replaces only player 2's first-round 3
        // with 7.
        assertEquals(listOf(listOf(5, 0), listOf(7, 1), listOf(0, 0)), fixed.players.map { it.scores })
        // In TALLY mode, player 1, who did not score, gets no entry.
        assertEquals(listOf(listOf(), listOf(4)), EnterScores(mapOf(2 to 4)).applyTo(ScoreSheet.of(2, ScoringMode.TALLY)).players.map { it.scores })
    }

    @Test
    fun columnDragLandsWhereTheDragEndsAndCommitsOneMove() {
        val ops = mutableListOf<SheetOp>()
        val drag = ColumnDrag(100f, { sheet }, { ops += it })
        drag.start(2)
        drag.move(130f)
        assertEquals(-100f, drag.shiftOf(2))
        drag.end()
        drag.start(1)
        drag.move(300f)
        drag.cancel()
        drag.start(3)
        drag.move(-40f)
        drag.end()
        // Of the three drags, one is cancelled, and exactly one op is committed; applying it
        // orders the players 1, 3, 2.
        assertEquals(listOf(1, 3, 2), ops.single().applyTo(sheet).players.map { it.id })
    }

    @Test
    fun replicaReplaysUnacknowledgedEditsOverAHostSnapshot() {
        val replica = SheetReplica()
        replica.local(StartSheet(2))
        replica.local(EnterScores(mapOf(1 to 4)))
        // This revision-2 snapshot acknowledges only the first edit, so EnterScores is replayed
        // over it, giving player 2 first and player 1 at 4.
        replica.receive(MovePlayer(2, 0).applyTo(ScoreSheet.of(2, ScoringMode.ROUNDS)), revision = 2, acknowledged = 1)
        // An older revision leaves the view unchanged.
        replica.receive(ScoreSheet(), revision = 1, acknowledged = 2)
        assertEquals(listOf(2 to 0, 1 to 4), replica.view.players.map { it.id to it.total })
    }
}
