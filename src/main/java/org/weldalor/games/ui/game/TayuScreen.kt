/*
 * Runs the Tayu screen. Legal moves come from the controller, and tapping a board cell keeps only
 * the moves that use that cell. Every tap also bumps a counter, and that counter modulo the number
 * of matching moves picks one candidate move, `ready`. The board draws ready as a preview tile and
 * also passes it to the panel. Board draws green dots on every legal cell, all placed tiles plus
 * the preview, and white marks at open tile mouths. Panels show reach counts, the turn and the
 * bag, and dialogs cover leaving, confirming the end and the result.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import org.weldalor.games.game.tayu.PlacedTile
import org.weldalor.games.game.tayu.TayuMove
import org.weldalor.games.game.tayu.TayuRules
import org.weldalor.games.game.tayu.TayuState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction

@Composable
internal fun TayuScreen(controller: MatchController<TayuState, TayuMove>, onExit: () -> Unit) {
    val legal = controller.legalMoves.collectAsState()
    val tapped = remember { mutableStateOf<Int?>(null) }
    val turns = remember { mutableStateOf(0) }
    val confirmingEnd = remember { mutableStateOf(false) }
    val ways = legal.value.filter { tapped.value in it.cells }
    // The index is turns % max(1, ways.size); e.g. 3 matching moves and turns 5 picks index 2.
    // With no matches, maxOf avoids division by zero and getOrNull yields null.
    val content = TayuBoxContent(
        onExit, controller, controller.state.collectAsState().value, controller.localSeat, ways.getOrNull(turns.value % maxOf(1, ways.size)),
        TayuCellTap(tapped, turns), legal, ways.size, tapped, controller.abandoned.collectAsState(), confirmingEnd,
    )
    LeaveColumn(OpenEndConfirm(confirmingEnd), Modifier, Arrangement.Top) { BoxWithConstraints(Modifier.weight(1f)) { content(this) } }
}

internal data class TayuCellTap(private val tapped: MutableState<Int?>, private val turns: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(cell: Int) {
        // The counter is never reset when a new cell is tapped. Tapping the same cell again moves
        // to the next alternative, and the first candidate for a new cell depends on how many taps
        // came before.
        turns.value++
        tapped.value = cell
    }
}

@Composable
internal fun TayuBoard(current: TayuState, ready: TayuMove?, side: Dp, onCellTapped: (Int) -> Unit, legal: State<List<TayuMove>>) =
    BoardContent(current, ready, side.value, onCellTapped, legal)()

@Composable
internal fun TayuPanel(
    modifier: Modifier, current: TayuState, localSeat: Int, ready: TayuMove?, alternatives: Int, onCellTapped: (Int) -> Unit,
    legal: State<List<TayuMove>>, tapped: MutableState<Int?>, controller: MatchController<TayuState, TayuMove>,
) = PanelContent(current, localSeat, ready, alternatives, onCellTapped, legal, tapped, controller)(modifier)

@Composable
internal fun Board(state: TayuState, legal: List<TayuMove>, ready: TayuMove?, sizeDp: Dp, onCellTapped: (Int) -> Unit) {
    // pointerInput is keyed on size and callback so the tap detector restarts when either changes.
    // Its geometry is built from the canvas width in pixels.
    Canvas(Modifier.size(sizeDp).testTag("board").pointerInput(sizeDp, onCellTapped) { detectTapGestures(onTap = BoardTapHandler(BoardGeometry(size.width.toFloat()), mutableStateOf(onCellTapped))) }) {
        drawRect(Color(0xFFE9D8B4))
        with(BoardGeometry(size.width)) {
            legal.flatMap { it.cells }.forEach { drawCircle(Color.Green, cellSize / 4, centreOf(it)) }
            // The ready move is previewed as a tile made from state.drawn with team index 2, so
            // drawn must be non-null whenever a move is ready.
            for (tile in state.placed + listOfNotNull(ready?.let { PlacedTile(state.drawn!!, it.cell, it.facing, 2) })) {
                val middle = step(centreOf(tile.cell), tile.facing, 1f)
                drawLine(listOf(Color.Red, Color.Blue, Color.Yellow)[tile.team], step(middle, tile.facing, -1.4f), step(middle, tile.facing, 1.4f), cellSize * 0.8f)
                // Only ports whose mouth flag is set get a white stroke from middle to half a step
                // toward the port's cell.
                for ((cell, way, mouth) in TayuRules.ports(tile)) if (mouth) drawLine(Color.White, middle, step(centreOf(cell), way, 0.5f), cellSize / 5)
            }
        }
    }
}

@Composable
internal fun StatusPanel(state: TayuState, localSeat: Int) {
    // reaches returns the local seat's count and the other side's count, in that order.
    val (mine, theirs) = TayuRules.reaches(state, localSeat)
    Text("Reach ${state.axisOf(localSeat).name.lowercase()}: $mine of 18, theirs $theirs")
    // A null turn from the rules means the game is over. Other seats are labelled state.turn plus
    // one.
    Text(when (TayuRules.turn(state)) { null -> "Game over"; localSeat -> "Your turn"; else -> "Seat ${state.turn + 1} to play" })
}

@Composable
internal fun DrawnTilePanel(state: TayuState, myTurn: Boolean, canSubmit: Boolean, alternatives: Int, onTap: () -> Unit, onSubmit: () -> Unit) {
    Text(listOfNotNull("Bag ${state.bagCount}", state.log.lastOrNull()).joinToString(" · "))
    // The bag and the last log line show for every seat. Turn and Place are shown only on the
    // local turn, and Turn only when more than one alternative exists.
    if (!myTurn) return
    if (alternatives > 1) PrimaryAction("Turn", onTap)
    PrimaryAction("Place", onSubmit, enabled = canSubmit)
}

/**
 * invoke is delegated to AbandonDismisser, while leave is a second callback built from the same
 * controller. TayuLeftTheTableDialog passes both.
 */
internal class PlayOnAction(controller: MatchController<*, *>) : () -> Unit by AbandonDismisser(controller) {
    val leave = AbandonDismisserPanel(controller)
}

@Composable
internal fun TayuLeftTheTableDialog(message: String, onClose: () -> Unit, onContinueSolo: PlayOnAction) =
    LeftTableDialog(message, onClose, onContinueSolo.leave, onContinueSolo)

/**
 * invoke is delegated to EndConfirmCancel, and outside is a second callback on the same flag. The
 * confirm dialog receives both.
 */
internal class DismissEndDialog(confirmingEnd: MutableState<Boolean>) : () -> Unit by EndConfirmCancel(confirmingEnd) {
    val outside = EndConfirmCancelPanel(confirmingEnd)
}

@Composable
internal fun TayuConfirmEndDialog(onConfirm: () -> Unit, onDismiss: DismissEndDialog) = EndGameDialog(onConfirm, onDismiss, onDismiss.outside)

@Composable
internal fun ResultDialog(current: TayuState, localSeat: Int, onExit: () -> Unit) {
    // Remembered without keys, so once closed the result stays hidden while this composable stays
    // in composition.
    val dismissed = remember { mutableStateOf(false) }
    val (mine, theirs) = TayuRules.reaches(current, localSeat)
    // Reach counts decide the outcome: more wins, fewer loses, and equal is a draw; e.g. 12 to 9
    // shows "You win".
    if (!dismissed.value) OutcomeDialog(if (mine > theirs) "You win" else if (mine < theirs) "You lose" else "A draw", "Reach $mine to $theirs.", onExit, ResultDialogDismiss(dismissed))
}
