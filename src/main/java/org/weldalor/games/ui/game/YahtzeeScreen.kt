/*
 * Plays Yahtzee through the shared controller. The top lines show the round, the player to move
 * and rolls left, then five dice that can be held between rolls, then a score table with a row per
 * box and a column per seat. Held dice are screen-local state that Roll carries in its move. The
 * table previews the score each legal box would give the local player. After the column, dialogs
 * handle the end confirmation, the final outcome and an abandoned table.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.yahtzee.Roll
import org.weldalor.games.game.yahtzee.ScoreBox
import org.weldalor.games.game.yahtzee.YahtzeeBox
import org.weldalor.games.game.yahtzee.YahtzeeMove
import org.weldalor.games.game.yahtzee.YahtzeeRules
import org.weldalor.games.game.yahtzee.YahtzeeState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction

/** Tap dice to hold them, Roll, and tap a box's row to score there (shown in green). */
@Composable
internal fun YahtzeeScreen(controller: MatchController<YahtzeeState, YahtzeeMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    // Keyed on round and turn, so the held set clears whenever a new turn or round starts.
    val held = remember(current.round, current.turn) { mutableStateOf(emptySet<Int>()) }
    val confirmingEnd = remember { mutableStateOf(false) }
    // Names follow the order of config.seats, and the local seat reads "You".
    val names = controller.config.seats.map { if (it.seat == controller.localSeat) "You" else it.name }
    val n = names.size
    LeaveColumn(ShowEndGameConfirmAction(confirmingEnd), arrangement = Arrangement.spacedBy(6.dp)) {
        // The round is capped at 13 so the display never goes past the last round.
        Text("Round ${minOf(current.round, 13)} of 13 · ${names[current.turn]} to play · ${current.rollsLeft} rolls left")
        // The last log entry belongs to the previous player, (turn + n - 1) % n; e.g. turn 0 with
        // 3 players names seat 2.
        current.log.lastOrNull()?.let { Text("${names[(current.turn + n - 1) % n]} scored $it") }
        Row(Modifier.padding(vertical = 6.dp), Arrangement.spacedBy(8.dp)) {
            current.dice.forEachIndexed { i, die ->
                val hold = Modifier.clickable(current.hasRolled && legal.any { it is Roll }) {
                    held.value = if (i in held.value) held.value - i else held.value + i
                }
                Box(Modifier.size(48.dp).background(Color(if (i in held.value) 0xFFF2C14E else 0xFFF6EEDC)).then(hold), Alignment.Center) {
                    // A die value of 0 is drawn blank.
                    Text(if (die == 0) "" else "$die", color = Color.Black)
                }
            }
        }
        PrimaryAction("Roll", { controller.submit(Roll(held.value)) }, enabled = legal.any { it is Roll })
        Row { (listOf("") + names).forEach { Text(it, Modifier.weight(1f)) } }
        for (box in YahtzeeBox.entries) {
            val open = ScoreBox(box) in legal
            // A row is clickable only when scoring that box is a legal move.
            Row(Modifier.clickable(open) { controller.submit(ScoreBox(box)) }) {
                Text(box.label, Modifier.weight(1f))
                current.cards.forEachIndexed { seat, card ->
                    val mine = open && seat == controller.localSeat
                    // Filled boxes show their stored score. The local player's open box shows, in
                    // green, what the current dice would score, and other empty cells stay blank.
                    val text = card.scores[box] ?: if (mine) YahtzeeRules.score(box, current.dice) else null
                    Text(text?.toString() ?: "", Modifier.weight(1f), if (mine) Color(0xFF7CCF7C) else Color.Unspecified)
                }
            }
        }
        // Each seat's shown bonus adds that card's bonus to the seat's Yahtzee bonuses.
        Row { (listOf("Bonuses") + current.cards.indices.map { "${current.cards[it].bonus + current.yahtzeeBonuses[it]}" }).forEach { Text(it, Modifier.weight(1f)) } }
        Row { (listOf("Total") + List(n) { "${current.totalFor(it)}" }).forEach { Text(it, Modifier.weight(1f)) } }
    }
    // While the end confirmation is open, the outcome dialog is not shown.
    if (confirmingEnd.value) {
        EndGameDialog(onExit, CancelEndGameAction(confirmingEnd))
    } else if (current.isOver) {
        val top = List(n) { current.totalFor(it) }.max()
        // Every seat tied at the top total is named, joined with "and".
        val winners = names.indices.filter { current.totalFor(it) == top }.joinToString(" and ") { names[it] }
        OutcomeDialog("$winners won", names.indices.joinToString("\n") { "${names[it]}: ${current.totalFor(it)}" }, onExit)
    }
    LeftTableDialog(controller, onExit)
}
