/*
 * Picks a side-by-side or stacked layout of the Tayu board and panel from the box's constraints,
 * sizes the board, then shows at most one dialog. Board and panel take the same state, ready move,
 * tap callback and legal-move list; the panel also gets the tapped cell and the controller.
 * Dialogs are checked in order: a left-the-table message first, then a pending end confirmation,
 * then game over.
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
import kotlin.comparisons.minOf
import org.weldalor.games.game.tayu.TayuMove
import org.weldalor.games.game.tayu.TayuPhase
import org.weldalor.games.game.tayu.TayuState
import org.weldalor.games.net.MatchController

/** The Tayu [BoxWithConstraints] body. Lays out the wide (row) or tall (column) variant inside
 *  this scope, based on `BoxWithConstraintsScope.maxWidth`/`maxHeight`, and raises the
 *  left-the-table, confirm-end or end-of-game dialog. */
internal data class TayuBoxContent(
    private val onExit: () -> Unit,
    private val controller: MatchController<TayuState, TayuMove>,
    private val current: TayuState,
    private val localSeat: Int,
    private val ready: TayuMove?,
    private val onCellTapped: (Int) -> Unit,
    private val legal: State<List<TayuMove>>,
    private val alternatives: Int,
    private val tapped: MutableState<Int?>,
    private val abandoned: State<String?>,
    private val confirmingEnd: MutableState<Boolean>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope): Unit = with(boxScope) {
        // A square box is not wide, so it gets the column layout.
        val wide = maxWidth > maxHeight
        // The board is square and capped by the short side and a share of the long side; for
        // example 1000x500 gives min(500, 600) = 500, and 400x800 gives min(400, 528) = 400.
        val boardSide = if (wide) minOf(maxHeight, maxWidth * 0.60f) else minOf(maxWidth, maxHeight * 0.66f)
        if (wide) {
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The board keeps its fixed side while the weighted panel takes whatever width is
                // left in the row.
                TayuBoard(current, ready, boardSide, onCellTapped, legal)
                TayuPanel(
                    Modifier
                        .weight(1f)
                        .fillMaxSize(),
                    current,
                    localSeat,
                    ready,
                    alternatives,
                    onCellTapped,
                    legal,
                    tapped,
                    controller,
                )
            }
        } else {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // In the column the panel's weight fills the height left under the board.
                TayuBoard(current, ready, boardSide, onCellTapped, legal)
                TayuPanel(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    current,
                    localSeat,
                    ready,
                    alternatives,
                    onCellTapped,
                    legal,
                    tapped,
                    controller,
                )
            }
        }
        // A non-null message outranks every other dialog below.
        val over = abandoned.value
        when {
            over != null -> TayuLeftTheTableDialog(
                message = over,
                onClose = onExit,
                onContinueSolo = PlayOnAction(controller),
            )

            // remember keeps one DismissEndDialog instance across recompositions instead of
            // building a new one each pass.
            confirmingEnd.value -> TayuConfirmEndDialog(
                onConfirm = onExit,
                onDismiss = remember { DismissEndDialog(confirmingEnd) },
            )

            // The result dialog appears only when neither earlier dialog is showing.
            current.phase == TayuPhase.GAME_OVER -> ResultDialog(current, localSeat, onExit)
        }
    }
}
