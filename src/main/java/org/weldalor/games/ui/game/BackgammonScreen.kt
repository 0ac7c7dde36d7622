/*
 * Renders a backgammon match from a MatchController. BackgammonScreen collects the state, the
 * legal moves and the abandonment flag, and keeps the selected point in remembered state. It
 * routes point taps through BackgammonPointTap, which submits moves back to the controller. Board
 * draws fourteen columns in a top half and a bottom half, including bar and off columns, and
 * highlights the selection and its legal targets. A dialog for a left table, an end confirmation
 * or a winner is shown, in that order of priority.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.backgammon.BackgammonMove
import org.weldalor.games.game.backgammon.BackgammonRules
import org.weldalor.games.game.backgammon.BackgammonRules.BAR
import org.weldalor.games.game.backgammon.BackgammonRules.OFF
import org.weldalor.games.game.backgammon.BackgammonState
import org.weldalor.games.net.MatchController

@Composable
internal fun BackgammonScreen(controller: MatchController<BackgammonState, BackgammonMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val abandoned by controller.abandoned.collectAsState()
    // -1 means that no point is selected.
    val selected = remember { mutableStateOf(-1) }
    val confirmingEnd = remember { mutableStateOf(false) }
    val names = controller.config.seats.map { if (it.seat == controller.localSeat) "You" else it.name }
    // The destinations of the legal moves from the selected point are recomputed on each
    // recomposition and drive the target highlights.
    val targets = legal.filter { it.from == selected.value }.map { BackgammonRules.target(current, it) }.toSet()
    val content = BackgammonBoardContent(current, targets, BackgammonPointTap(current, legal, controller, selected), selected)
    LeaveColumn(ShowEndGameConfirmAction(confirmingEnd)) {
        // `roll` is what was thrown and `dice` is what remains to be played this turn.
        Text("${names[current.toMove]} rolled ${current.roll.joinToString("–")} · to play: ${current.dice.joinToString(" ")}")
        Text("Pips: " + names.indices.joinToString(" · ") { "${names[it]} ${BackgammonRules.pips(current, it)}" })
        BoxWithConstraints(Modifier.weight(1f)) { content(this) }
    }
    val winner = current.winner
    when {
        // Only the first true branch shows a dialog, so an abandoned match hides both the end
        // confirmation and the result.
        abandoned != null -> LeftTableDialog(abandoned!!, onExit, LeaveMatchAction(controller), DismissAbandonedMatchAction(controller))
        confirmingEnd.value -> EndGameDialog(onExit, CancelEndGameMatchAction(confirmingEnd), CancelEndGameAction(confirmingEnd))
        // The loser's borne-off count is subtracted from 15. For example, off[1] = 9 with winner 0
        // reports 6 checkers left.
        winner != null -> OutcomeDialog("${names[winner]} won", "${15 - current.off[1 - winner]} checkers were left to bear off.", onExit)
    }
}

/** Seat 0's (light) side: points 13–24 on top, 12–1 below. */
@Composable
internal fun Board(
    state: BackgammonState,
    boardWidth: Dp,
    boardHeight: Dp,
    selectedPoint: Int,
    targetPoints: Set<Int>,
    onPointTapped: (Int) -> Unit,
) {
    // There are fourteen equal columns: six points, the bar, six more points, and the off column.
    val w = boardWidth / 14
    // The bottom row is padded down by half the board height, so each row occupies one half.
    for (top in listOf(true, false)) Row(Modifier.padding(top = if (top) 0.dp else boardHeight / 2)) {
        for (col in 0 until 14) {
            // The column index maps to a point index, with the bar at column 6 skipped. On top,
            // column 0 gives 12 and column 12 gives 12+12-1 = 23. Below, column 0 gives 11 and
            // column 12 gives 11-12+1 = 0.
            val p = when (col) {
                6 -> BAR
                13 -> OFF
                else -> if (top) 12 + col - col / 7 else 11 - col + col / 7
            }
            // On a point, the sign of the count picks the owner: positive is seat 0, anything else
            // is seat 1. For the bar, the top half shows seat 0 and the bottom half shows seat 1;
            // the off column is the reverse.
            val seat = if (p < BAR) (if (state.points[p] > 0) 0 else 1) else if (top == (p == BAR)) 0 else 1
            // The off column draws no checkers (n = 0), and its count appears only in its label.
            val n = if (p < BAR) BackgammonRules.count(state, seat, p) else if (p == BAR) state.bar[seat] else 0
            // The selection colour outranks the target colour, which outranks the fixed bar/off
            // colour and the alternating point colours.
            val ground = when (p) {
                selectedPoint -> Color(0xFFF2C14E)
                in targetPoints -> Color(0xFF7CCF7C)
                BAR, OFF -> Color(0xFF2A1D12)
                else -> Color(if (col % 2 == 0) 0xFF8E5B34 else 0xFFC79A64)
            }
            // A target shows "+" in place of its number. Point labels are 1-based, so index 0 is
            // shown as "1".
            val label = when (p) {
                in targetPoints -> "+"
                BAR -> ""
                OFF -> "${state.off[seat]}"
                else -> "${p + 1}"
            }
            // The bar column is wired to PointTwentyFourTap. Every other column reports its own
            // index p.
            val tap = if (p == BAR) PointTwentyFourTap(onPointTapped) else TapSquareAction(onPointTapped, p)
            Column(
                Modifier.size(w, boardHeight / 2).background(ground).testTag("point $p").clickable(onClick = tap),
                Arrangement.spacedBy(1.dp, if (top) Alignment.Top else Alignment.Bottom),
                Alignment.CenterHorizontally,
            ) {
                // The label goes above the checkers in the top half and below them in the bottom
                // half, so it sits at the board's outer edge.
                if (top) Text(label)
                // At most five discs are drawn, and the fifth carries the total when there are
                // more. For example, 7 checkers show four plain discs and a fifth labelled 7.
                repeat(minOf(n, 5)) { i ->
                    Box(Modifier.size(w - 2.dp).clip(CircleShape).background(Color(if (seat == 0) 0xFFF6EEDC else 0xFF1E1E1E))) {
                        if (i == 4 && n > 5) Text("$n", Modifier.align(Alignment.Center), Color.Gray)
                    }
                }
                if (!top) Text(label)
            }
        }
    }
}
