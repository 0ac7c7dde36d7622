/*
 * Draws the 24-point morris board from a position table and turns taps into moves through
 * MorrisPointTap. That handler plays a legal move from the selected point, or else changes the
 * selection. Mill lines are painted on a canvas beneath 24 clickable circles placed on a 7-by-7
 * cell grid. Colours mark the selection, each side's men and the reachable points, and a border
 * marks the last move.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.morris.MorrisMove
import org.weldalor.games.game.morris.MorrisRules
import org.weldalor.games.game.morris.MorrisState
import org.weldalor.games.net.MatchController

/** Each point's column and row on a 7×7 grid. */
private const val GRID = "003060113151223242031323435363243444153555063666"

/** The player's men are white. */
@Composable
internal fun MorrisScreen(controller: MatchController<MorrisState, MorrisMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val over = controller.abandoned.collectAsState().value
    val selected = remember { mutableStateOf<Int?>(null) }
    val confirmingEnd = remember { mutableStateOf(false) }
    val resultDismissed = remember { mutableStateOf(false) }
    val me = controller.localSeat
    // With nothing selected, this keeps the moves whose from is null; otherwise it keeps the
    // points the selected man may reach.
    val targets = legal.filter { it.from == selected.value }.map { it.point }
    val onTap = MorrisPointTap(legal, controller, selected)
    val winner = current.winner
    LeaveColumn(ShowEndConfirmation(confirmingEnd)) {
        BoxWithConstraints(Modifier.aspectRatio(1f)) {
            val cell = maxWidth / 7
            Canvas(Modifier.fillMaxSize()) {
                // Returns the centre of a point's cell: the digit pair at 2p and 2p + 1 gives
                // column and row, plus half a cell. Width serves both axes because the box is
                // square.
                fun at(p: Int) = Offset((GRID[2 * p] - '0' + 0.5f) * size.width / 7, (GRID[2 * p + 1] - '0' + 0.5f) * size.width / 7)
                // Draws one line per mill, from its first point to its third.
                MorrisRules.mills.forEach { drawLine(Color(0xFFE9D8B4), at(it[0]), at(it[2]), 3f) }
            }
            for (p in 0 until 24) {
                val man = current.board[p]
                // The order sets priority: a selected point, then a man, then a reachable point,
                // else an empty point. A man counts as the player's own when the board char equals
                // '0' + seat.
                val colour = when {
                    p == selected.value -> Color(0xFFF2C14E)
                    man != ' ' -> if (man == '0' + me) Color(0xFFF6EEDC) else Color(0xFF1E1E1E)
                    p in targets -> Color(0xFF7CCF7C)
                    else -> Color(0xFFE9D8B4)
                }
                val lit = p == current.last?.point || p == current.last?.from
                Box(
                    Modifier.offset(cell * (GRID[2 * p] - '0'), cell * (GRID[2 * p + 1] - '0')).size(cell)
                        .testTag("point $p").clickable(onClick = TapSquareAction(onTap, p))
                        .padding(cell / if (man == ' ') 2.8f else 6f).clip(CircleShape).background(colour)
                        .then(if (lit) Modifier.border(3.dp, Color(0xFFF2C14E), CircleShape) else Modifier),
                )
            }
        }
        Text(
            when {
                // A winner wins over every other status. An empty legal list means the other side
                // is moving.
                winner != null -> if (winner == me) "You win" else "You lose"
                legal.isEmpty() -> "The computer is moving"
                current.removing -> "A mill! Take a man"
                current.inHand[me] > 0 -> "Place a man (${current.inHand[me]} left)"
                else -> "Your move"
            },
        )
    }
    if (over != null) {
        LeftTableDialog(over, onExit, LeaveMatchAction(controller), DismissAbandonedAction2(controller))
    } else if (confirmingEnd.value) {
        EndGameDialog(onExit, HideEndConfirmation(confirmingEnd), HideEndConfirmation2(confirmingEnd))
    } else if (winner != null && !resultDismissed.value) {
        // Counts the loser's men, seat 1 - winner. Fewer than 3 explains the loss as being down to
        // two men; otherwise the loser had no move.
        val left = current.board.count { it == '0' + (1 - winner) }
        OutcomeDialog(
            if (winner == me) "You win" else "You lose",
            if (left < 3) "Down to two men." else "No move left.",
            onExit,
            ResultDialogDismissAction(resultDismissed),
        )
    }
}
