/*
 * Shows a peg solitaire board and turns taps into jumps. Legal PegJump moves give the holes that
 * may be picked, and once one is selected its landing holes are lit. The selection is the only
 * state kept here besides the leave prompt. It feeds the tap handler together with the
 * destinations and the set of jumpable holes. A result dialog shows once the controller reports
 * the game finished.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.pegsolitaire.Hole
import org.weldalor.games.game.pegsolitaire.PegBoard
import org.weldalor.games.game.pegsolitaire.PegJump
import org.weldalor.games.game.pegsolitaire.PegSolitaireMove
import org.weldalor.games.game.pegsolitaire.PegSolitaireState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.theme.feltGreenDark

/** The end shows when no jump is left. */
@Composable
internal fun PegSolitaireScreen(controller: MatchController<PegSolitaireState, PegSolitaireMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val finished by controller.finished.collectAsState()
    val selected = remember { mutableStateOf<Hole?>(null) }
    val confirmingEnd = remember { mutableStateOf(false) }
    val jumps = legal.filterIsInstance<PegJump>()
    // Empty when nothing is selected or when the selected hole has no jump.
    val destinations = jumps.filter { it.from == selected.value }.map { it.to }.toSet()
    val onTap = HoleTapHandler(destinations, controller, jumps.map { it.from }.toSet(), selected)
    val board = current.options.board
    LeaveColumn(ShowEndGameConfirmAction(confirmingEnd), arrangement = Arrangement.spacedBy(12.dp)) {
        Text("Peg Solitaire · ${board.label}", style = MaterialTheme.typography.titleLarge)
        Text("${current.pegs.size} pegs left · ${current.options.goal.label}")
        BoxWithConstraints(Modifier.fillMaxWidth().aspectRatio(1f).background(feltGreenDark)) {
            // Cells are sized by the row count across the full width, inside a square box.
            val cell = maxWidth / board.rows
            for (hole in board.holes()) {
                // The triangle's rows are centred, so each row shifts half a hole per missing hole.
                val x = hole.col + if (board == PegBoard.TRIANGLE_15) (board.rows - 1 - hole.row) / 2f else 0f
                // A selected hole is checked first, then a peg, then a landing hole; any other
                // hole is drawn as empty.
                val colour = when {
                    hole == selected.value -> Color(0xFFF2C14E)
                    hole in current.pegs -> Color(0xFFB5793A)
                    hole in destinations -> Color(0xFF7CCF7C)
                    else -> Color(0xFF08200F)
                }
                Box(
                    Modifier.offset(cell * x, cell * hole.row).size(cell).padding(cell / 6)
                        .clip(CircleShape).background(colour)
                        .testTag("hole ${hole.row},${hole.col}")
                        .clickable(onClick = TapHoleAction(onTap, hole)),
                )
            }
        }
    }
    // While the leave prompt is open, it takes the place of the result.
    if (confirmingEnd.value) {
        EndGameDialog(onExit, CancelEndGameAction(confirmingEnd))
    } else if (finished) {
        val left = current.pegs.size
        // solved picks the message; otherwise the number of pegs left is shown.
        if (current.solved) OutcomeDialog("Solved!", "One peg left: ${current.options.goal.label.lowercase()}.", onExit)
        else OutcomeDialog("No jumps left", "$left pegs remain.", onExit)
    }
}
