/*
 * Shows a score sheet and the controls to start it, edit it and share it over the LAN. The sheet
 * shown is the session's view when one exists, and otherwise the repository's own sheet. Every
 * edit is sent as a SheetOp through session.edit rather than written to the repository here.
 * SheetTable keeps typed text in local maps until Save or Add turns the parseable entries into
 * ops. The lower part of the screen mirrors the session's status, found entries and unconfirmed
 * count.
 */
package org.weldalor.games.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.weldalor.games.net.ScorekeeperSession
import org.weldalor.games.score.CorrectEntry
import org.weldalor.games.score.EnterScores
import org.weldalor.games.score.RenamePlayer
import org.weldalor.games.score.ScoreSheet
import org.weldalor.games.score.ScorekeeperRepository
import org.weldalor.games.score.ScoringMode
import org.weldalor.games.score.SheetOp
import org.weldalor.games.score.StartSheet

/**
 * One fixed width for every column, including the turn-number column. The header and input rows
 * line up by padding with this same value, and drag offsets are measured in it.
 */
private val CELL = 72.dp

/** Names drag to reorder and tap to rename; turns tap to correct. */
@Composable
internal fun ScorekeeperScreen(repository: ScorekeeperRepository, session: ScorekeeperSession) {
    // Until either source has a sheet, the screen composes nothing at all.
    val sheet = session.view.collectAsState().value ?: repository.sheet.collectAsState().value ?: return
    val status by session.status.collectAsState()
    val unconfirmed by session.unconfirmed.collectAsState()
    val found by session.found.collectAsState()
    var starting by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(Spacing.md), verticalArrangement = Arrangement.spacedBy(Spacing.md)) {
        Text("Scorekeeper", style = MaterialTheme.typography.headlineMedium)
        // The start form also appears by itself whenever the sheet has no players.
        if (starting || sheet.players.isEmpty()) {
            // These states sit inside the branch, so leaving the start form forgets them. The next
            // time the form opens it starts again at 3 players and ROUNDS.
            var count by remember { mutableStateOf(3) }
            var mode by remember { mutableStateOf(ScoringMode.ROUNDS) }
            Chooser("Players", (1..8).toList(), count, { "$it" }) { count = it }
            Chooser("Scoring", ScoringMode.entries, mode, { if (it == ScoringMode.ROUNDS) "By round" else "Tally" }) { mode = it }
            // starting is cleared after the op is sent, which returns the screen to the table.
            PrimaryAction("Start sheet", { session.edit(StartSheet(count, mode)); starting = false })
        } else {
            SheetTable(sheet, session::edit)
            TextButton({ starting = true }) { Text("New sheet") }
        }
        // With unconfirmed at 2, the line reads the status followed by " · 2 not yet confirmed".
        // At 0, only the status is shown.
        status?.let { Text(if (unconfirmed > 0) "$it · $unconfirmed not yet confirmed" else it) }
        found.forEach { PrimaryAction(it.name, { session.join(it) }) }
        Row {
            if (status == null) {
                // Hosting sends the player names joined with the default ", " separator. The
                // button is disabled on a sheet with no players.
                TextButton({ session.host(sheet.players.joinToString { it.name }) }, enabled = sheet.players.isNotEmpty()) { Text("Share on LAN") }
                TextButton(session::discover) { Text("Join a shared sheet") }
            } else {
                TextButton(session::leave) { Text("Stop sharing") }
            }
        }
    }
}

@Composable
private fun SheetTable(sheet: ScoreSheet, commit: (SheetOp) -> Unit) {
    // drag outlives individual sheets, so its supplier reads this updated state to see the newest
    // sheet rather than the one from its first composition.
    val current by rememberUpdatedState(sheet)
    val widthPx = with(LocalDensity.current) { CELL.toPx() }
    // Rebuilt only when the pixel width changes, such as under a new density.
    val drag = remember(widthPx) { ColumnDrag(widthPx, { current }, commit) }
    val pending = remember { mutableStateMapOf<Int, String>() }
    val correction = remember { mutableStateMapOf<Int, String>() }
    // -1, not null, marks that no turn is under correction. The Save check below treats any
    // negative or null value as none.
    val correcting = remember { mutableStateOf<Int?>(-1) }
    val lastTyped = remember { mutableStateOf<Int?>(null) }
    var renaming by remember { mutableStateOf<Int?>(null) }
    // A cellPlayer of -1 loads every player's score for the turn; any other id loads only that
    // player's score. Players with no score at that turn get no entry, so they stay as plain text.
    val startCorrection: (Int, Int?) -> Unit = { turn, cellPlayer ->
        correction.clear()
        sheet.players.filter { cellPlayer == -1 || it.id == cellPlayer }.forEach { p -> p.scores.getOrNull(turn)?.let { correction[p.id] = "$it" } }
        correcting.value = turn
    }
    // The drag shift is applied in the graphics layer, so a dragged column moves at draw time
    // without relaying out the row.
    fun cell(column: Int) = Modifier.width(CELL).graphicsLayer { translationX = drag.shiftOf(column) }
    Column(Modifier.horizontalScroll(rememberScrollState())) {
        // Start padding of one cell skips past the turn-number column.
        Row(Modifier.padding(start = CELL)) {
            sheet.players.forEachIndexed { i, p ->
                val color = if (lastTyped.value == p.id) MaterialTheme.colorScheme.primary else Color.Unspecified
                // Keyed on the player id, so the gesture handler restarts when the column at this
                // index belongs to a different player.
                val header = cell(i).pointerInput(p.id) { sheetDragGestures(drag, p) }.clickable { renaming = p.id }
                Text(p.name, header, color, fontWeight = FontWeight.Bold, maxLines = 1)
            }
        }
        repeat(sheet.turns) { turn ->
            val under = correcting.value == turn
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(ToggleCorrectionLambda(under, startCorrection, turn, correcting), Modifier.width(CELL)) { Text("${turn + 1}") }
                sheet.players.forEachIndexed { i, p ->
                    val text = correction[p.id]
                    // A field appears only under the turn being corrected, and only for players
                    // loaded into correction.
                    if (under && text != null) {
                        OutlinedTextField(text, SetCorrectionLambda(correction, p, lastTyped), cell(i), singleLine = true)
                    } else {
                        Text(p.scores.getOrNull(turn)?.toString().orEmpty(), cell(i).clickable(onClick = StartCorrectionLambda(startCorrection, turn, p)))
                    }
                }
            }
        }
        Row {
            Text("Total", Modifier.width(CELL))
            sheet.players.forEachIndexed { i, p -> Text("${p.total}", cell(i), fontWeight = FontWeight.Bold) }
        }
        Row(Modifier.padding(start = CELL)) {
            sheet.players.forEachIndexed { i, p ->
                OutlinedTextField(pending[p.id].orEmpty(), SetPendingLambda(pending, p, lastTyped), cell(i), label = { Text(p.name, maxLines = 1) }, singleLine = true)
            }
        }
    }
    // For example, a correcting value of -1 or null gives -1 and shows the Add button. A value of
    // 2 shows Save for the third row.
    val turn = correcting.value ?: -1
    if (turn >= 0) {
        PrimaryAction("Save", {
            // Entries that do not parse as Int send no op, so blanking a field leaves that score
            // unchanged.
            correction.forEach { (id, text) -> text.toIntOrNull()?.let { commit(CorrectEntry(turn, id, it)) } }
            ClearCorrectingLambda(correcting)()
        })
    } else {
        // Only parseable entries are sent, so {1: "5", 2: "x", 3: ""} becomes {1: 5}. An all-blank
        // row leaves the button disabled.
        val scores = pending.mapNotNull { (id, text) -> text.toIntOrNull()?.let { id to it } }.toMap()
        PrimaryAction(if (sheet.mode == ScoringMode.ROUNDS) "Add round" else "Add", { commit(EnterScores(scores)); pending.clear() }, enabled = scores.isNotEmpty())
    }
    renaming?.let { id ->
        var name by remember(id) { mutableStateOf(sheet.players.find { it.id == id }?.name.orEmpty()) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(name, { name = it }, label = { Text("Name") }, singleLine = true)
            TextButton({ commit(RenamePlayer(id, name)); renaming = null }) { Text("Rename") }
        }
    }
}
