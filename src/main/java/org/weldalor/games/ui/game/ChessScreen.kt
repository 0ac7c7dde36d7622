/*
 * Renders a chess match. ChessScreen collects the controller state and draws the 8x8 board from
 * the local player's colour, sending square taps to ChessSquareTap. Below the board it shows the
 * side, the turn or end text, the last move and, when needed, a promotion chooser. The selection
 * and the pending promotion choices persist across recompositions in remembered state. Dialogs for
 * abandonment, end confirmation and the result are shown in that order of priority, and a
 * dismissed result stays hidden.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import org.weldalor.games.game.chess.ChessMove
import org.weldalor.games.game.chess.ChessRules
import org.weldalor.games.game.chess.ChessState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.ChessColorLabel
import org.weldalor.games.ui.Chooser

@Composable
internal fun ChessScreen(controller: MatchController<ChessState, ChessMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val over = controller.abandoned.collectAsState().value
    val selected = remember { mutableStateOf<Int?>(null) }
    val promoting = remember { mutableStateOf(emptyList<ChessMove>()) }
    val confirmingEnd = remember { mutableStateOf(false) }
    val resultDismissed = remember { mutableStateOf(false) }
    // Whether the local seat plays white sets the orientation; black sees the board turned 180
    // degrees.
    val white = ChessRules.whiteSeat(current) == controller.localSeat
    val targets = legal.filter { it.from == selected.value }.map { it.to }
    val onTap = ChessSquareTap(legal, controller, selected, promoting)
    val end = current.end
    LeaveColumn(ShowConfirmEnd(confirmingEnd)) {
        BoxWithConstraints {
            // Each cell is an eighth of the available width.
            val cell = maxWidth / 8
            Column {
                for (row in 0 until 8) Row {
                    for (col in 0 until 8) {
                        val square = if (white) row * 8 + col else 63 - row * 8 - col
                        // The order is selection, then legal targets, then the last move's from
                        // and to squares, then the plain checker pattern.
                        val ground = when {
                            square == selected.value -> Color(0xFFF2C14E)
                            square in targets -> Color(0xFF7CCF7C)
                            square == current.last?.from || square == current.last?.to -> Color(0xFFD9B95B)
                            (row + col) % 2 == 0 -> Color(0xFFE9D8B4)
                            else -> Color(0xFFA97C50)
                        }
                        Box(
                            Modifier.size(cell).background(ground).testTag("square $square")
                                .clickable(onClick = TapSquareAction(onTap, square)),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Each piece letter's index picks the glyph at the same index in the
                            // glyph string. -1 means no listed letter, so nothing is drawn.
                            val piece = "KQRBNPkqrbnp".indexOf(current.board[square])
                            // The glyph is 70% of the cell, so a 40.dp cell gives 28 sp.
                            if (piece >= 0) Text("♔♕♖♗♘♙♚♛♜♝♞♟".substring(piece, piece + 1), color = Color.Black, fontSize = (cell.value * 0.7f).sp)
                        }
                    }
                }
            }
        }
        Text("You play ${ChessColorLabel(white)}")
        // Check is tested for the side to move.
        val check = if (ChessRules.inCheck(current.board, current.whiteToMove)) "Check · " else ""
        // The end label takes priority. Otherwise an empty legal list shows the colour to move,
        // and a non-empty one shows "Your move".
        Text(end?.label ?: if (legal.isEmpty()) "$check${ChessColorLabel(current.whiteToMove)} to move" else "${check}Your move")
        current.last?.let { Text("Last move: $it") }
        // Pending promotions are filtered against the current legal moves, so the chooser
        // disappears once they no longer apply. The first option is preselected, and a choice is
        // submitted directly.
        val promotions = promoting.value.filter { it in legal }
        if (promotions.isNotEmpty()) Chooser("Promote to", promotions, promotions[0], ChessMove::toString, controller::submit)
    }
    // Abandonment outranks the end confirmation, which outranks the result dialog.
    if (over != null) {
        LeftTableDialog(over, onExit, DismissAbandonedOne(controller), DismissAbandonedTwo(controller))
    } else if (confirmingEnd.value) {
        EndGameDialog(onExit, CancelConfirmEndOne(confirmingEnd), CancelConfirmEndTwo(confirmingEnd))
    } else if (end != null && !resultDismissed.value) {
        // The winner seat is compared with the local seat, and null reads as a draw.
        val title = when (current.winner) {
            null -> "Draw"
            controller.localSeat -> "You win"
            else -> "You lose"
        }
        // Nothing in this screen resets resultDismissed, so once it becomes true the result dialog
        // stays hidden for the screen's lifetime.
        OutcomeDialog(title, "${end.label}.", onExit, DismissResultDialog(resultDismissed))
    }
}
