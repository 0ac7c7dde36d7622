/*
 * Lays out the checkers screen from the space the enclosing BoxWithConstraints reports. It puts
 * the board and panel side by side when the area is wider than tall, and stacks them otherwise.
 * The selection and path state objects come from the caller and are handed straight to the board
 * and panel, so both read and write the same state. After the layout, it shows at most one dialog,
 * in priority order: the left-table notice, then the end-game confirmation, then the result.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.checkers.CheckersMove
import org.weldalor.games.game.checkers.CheckersPhase
import org.weldalor.games.game.checkers.CheckersState
import org.weldalor.games.net.MatchController

internal class CheckersScreenContent(
    private val onExit: () -> Unit,
    private val controller: MatchController<CheckersState, CheckersMove>,
    private val current: CheckersState,
    private val localSeat: Int,
    private val nextHops: Set<Int>,
    private val onSquareTapped: (Int) -> Unit,
    private val selected: MutableState<Int?>,
    private val path: MutableState<List<Int>>,
    private val abandoned: State<String?>,
    private val confirmingEnd: MutableState<Boolean>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(box: BoxWithConstraintsScope) {
        // Equal width and height count as tall. For example, 800 by 400 dp is wide, giving a side
        // of min(400, 496) = 400.
        val wide = box.maxWidth > box.maxHeight
        // Board side: the shorter axis, capped by a share of the longer one.
        val side = if (wide) minOf(box.maxHeight, box.maxWidth * 0.62f) else minOf(box.maxWidth, box.maxHeight * 0.72f)
        if (wide) {
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                CheckersBoard(current, localSeat, side, nextHops, onSquareTapped, selected, path)
                // The weight makes the panel take whatever width is left after the board and the
                // 12 dp gap.
                CheckersPanel(current, localSeat, path, Modifier.weight(1f).fillMaxSize())
            }
        } else {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CheckersBoard(current, localSeat, side, nextHops, onSquareTapped, selected, path)
                // Here the panel takes whatever height is left below the board.
                CheckersPanel(current, localSeat, path, Modifier.fillMaxWidth().weight(1f))
            }
        }
        val over = abandoned.value
        // A non-null abandoned message outranks every other dialog, including the game-over
        // result.
        if (over != null) {
            LeftTableDialog(over, onExit, LeaveMatchAction(controller), DismissAbandonedMatchAction(controller))
        } else if (confirmingEnd.value) {
            // remember keeps the same dismiss lambda across recompositions; it clears the flag
            // that opened this dialog.
            EndGameDialog(onExit, remember { { confirmingEnd.value = false } })
        } else if (current.phase == CheckersPhase.GAME_OVER) {
            ResultDialog(current, onExit)
        }
    }
}
