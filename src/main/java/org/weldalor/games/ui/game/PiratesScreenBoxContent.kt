/*
 * Lays out and draws the Pirates match screen. PiratesScreen keeps the selection, the tapped path
 * and the leave-confirmation flag in remembered state. It also collects the controller's state,
 * legal moves and abandon notice, and hands all of these to PiratesScreenBoxContent, which sizes
 * the board from the box constraints and places the board and the panel. Taps on points go to a
 * CheckersSquareTap built from the legal moves, and its nextHops and the path then colour the
 * points PiratesBoard draws. At most one dialog is shown over the play surface.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.pirates.CELLS
import org.weldalor.games.game.pirates.PiratesMove
import org.weldalor.games.game.pirates.PiratesPhase
import org.weldalor.games.game.pirates.PiratesRules
import org.weldalor.games.game.pirates.PiratesState
import org.weldalor.games.game.pirates.STRONGHOLD
import org.weldalor.games.net.MatchController

/**
 * Pirates play surface inside [BoxWithConstraintsScope]: wide shapes place the square board and the
 * controls panel side by side; tall shapes put the board on top of the panel, with the
 * panel getting the leftover vertical space.
 */
class PiratesScreenBoxContent(
    val onExit: () -> Unit,
    val controller: MatchController<PiratesState, PiratesMove>,
    val current: PiratesState,
    val nextHops: Set<Int>,
    val onPointTapped: (Int) -> Unit,
    val selected: MutableState<Int?>,
    val path: MutableState<List<Int>>,
    val localSeat: Int,
    val abandoned: State<String?>,
    val confirmingEnd: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Wide means strictly wider than tall, so a square box takes the stacked layout.
        val wide = boxScope.maxWidth > boxScope.maxHeight
        val side = if (wide) {
            // The board fits the height and takes at most 60% of the width.
            minOf(boxScope.maxHeight, boxScope.maxWidth * 0.60f)
        } else {
            // Stacked, the board keeps at least 32% of the height for the panel; for example,
            // 400x800 dp gives min(400, 544) = 400 dp.
            minOf(boxScope.maxWidth, boxScope.maxHeight * 0.68f)
        }
        if (wide) {
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                PiratesBoard(current, side, nextHops, onPointTapped, selected, path)
                // The weight gives the panel whatever width remains after the board and the 12 dp
                // gap.
                PiratesPanel(current, localSeat, path, Modifier.weight(1f).fillMaxSize())
            }
        } else {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PiratesBoard(current, side, nextHops, onPointTapped, selected, path)
                PiratesPanel(current, localSeat, path, Modifier.fillMaxWidth().weight(1f))
            }
        }

        // The order of these checks makes one dialog win: an abandoned match overrides a pending
        // leave confirmation, which overrides the game result.
        val over = abandoned.value
        if (over != null) {
            LeftFieldDialog(over, onExit, { controller.abandon() }, DismissAbandonedAction(controller))
        } else if (confirmingEnd.value) {
            // The remembered dismiss lambda only clears the flag, which closes the dialog without
            // leaving.
            LeaveFieldDialog(onExit, remember { { confirmingEnd.value = false } })
        } else if (current.phase == PiratesPhase.GAME_OVER) {
            ResultDialog(current, onExit)
        }
    }
}

/**
 * Indexed by seat number, so seat 0 shows as the Bulgars and seat 1 as the Pirates; any other seat
 * or turn value is out of range here.
 */
private val crews = listOf("Bulgars", "Pirates")

@Composable
internal fun PiratesScreen(controller: MatchController<PiratesState, PiratesMove>, onExit: () -> Unit) {
    // These three survive recomposition and are shared between the tap handler and the board
    // drawing.
    val selected = remember { mutableStateOf<Int?>(null) }
    val path = remember { mutableStateOf(emptyList<Int>()) }
    val confirmingEnd = remember { mutableStateOf(false) }
    // The lambda maps a move to the points it visits: its start followed by each step.
    val onTap = CheckersSquareTap(controller.legalMoves.collectAsState().value, controller, selected, path) { listOf(it.from) + it.steps }
    val content = PiratesScreenBoxContent(
        onExit, controller, controller.state.collectAsState().value, onTap.nextHops, onTap, selected, path,
        controller.localSeat, controller.abandoned.collectAsState(), confirmingEnd,
    )
    // The box is weighted to take the column's remaining height, and its scope is handed to
    // content for sizing.
    LeaveColumn(EndGameConfirmAction(confirmingEnd), Modifier, Arrangement.Top) { BoxWithConstraints(Modifier.weight(1f)) { content(this) } }
}

@Composable
internal fun PiratesPanel(current: PiratesState, localSeat: Int, path: MutableState<List<Int>>, modifier: Modifier) {
    Column(modifier) {
        Text("You play the ${crews[localSeat]}")
        Text(if (current.turn == localSeat) "Your move" else "${crews[current.turn]} to move")
        current.lastMove?.let { Text("Last move: $it") }
    }
}

@Composable
internal fun ResultDialog(current: PiratesState, onExit: () -> Unit) {
    // Nothing is shown until the state carries an outcome, and a null winner reads as a draw.
    val outcome = current.outcome ?: return
    OutcomeDialog(outcome.winner?.let { "The ${crews[it]} win" } ?: "Draw", outcome.text, onExit)
}

@Composable
internal fun PiratesBoard(current: PiratesState, side: Dp, nextHops: Set<Int>, onPointTapped: (Int) -> Unit, selected: MutableState<Int?>, path: MutableState<List<Int>>) {
    Box(
        Modifier.size(side).drawBehind {
            // CELLS maps a point to a cell on a 7 by 7 grid, and the cell centre is scaled by the
            // cell width; for example, cell 10 is column 3, row 1, giving (3.5, 1.5) cells.
            fun at(p: Int) = Offset(CELLS[p] % 7 + 0.5f, CELLS[p] / 7 + 0.5f) * (size.width / 7)
            for (p in CELLS.indices) {
                val man = current.board[p]
                // Lines go to each point PiratesRules.next returns for the arguments 1, 6, 7 and
                // 8, and a null result draws nothing.
                listOf(1, 6, 7, 8).mapNotNull { PiratesRules.next(p, it) }.forEach { drawLine(Color.Gray, at(p), at(it), 3f) }
                // The first matching case wins: the tapped path beats a piece, a piece beats a
                // next-hop marker, and a next-hop marker beats the stronghold shade.
                val colour = when {
                    p in path.value -> Color.Yellow
                    man != null -> if (man == 0) Color.Black else Color.Red
                    p in nextHops -> Color.Green
                    p in STRONGHOLD -> Color.DarkGray
                    else -> Color.LightGray
                }
                // Occupied points are drawn larger, with a radius of width/18 against width/40 for
                // empty ones.
                drawCircle(colour, size.width / if (man == null) 40 else 18, at(p))
            }
        },
    ) {
        // Each point gets an invisible tap target one cell square over its grid cell, tagged with
        // its point index for tests.
        for (p in CELLS.indices) Box(
            Modifier.offset(side / 7 * (CELLS[p] % 7), side / 7 * (CELLS[p] / 7)).size(side / 7)
                .testTag("point $p").clickable(onClick = TapSquareAction(onPointTapped, p)),
        )
    }
}
