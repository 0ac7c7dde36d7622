/*
 * Renders a checkers match. CheckersScreen collects the controller state and keeps the selected
 * square and the partly built hop path in remembered state. From these it builds a
 * CheckersSquareTap, whose nextHops and tap handler feed CheckersScreenContent. CheckersBoard
 * paints the 8x8 grid from the local player's side. It highlights the selection and path, the next
 * legal hops and the last move, and wires taps only on dark squares. CheckersPanel shows side,
 * turn and path text, and ResultDialog words the outcome.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import org.weldalor.games.game.checkers.CheckersMove
import org.weldalor.games.game.checkers.CheckersPhase
import org.weldalor.games.game.checkers.CheckersRules
import org.weldalor.games.game.checkers.CheckersState
import org.weldalor.games.net.MatchController

/**
 * Indexed by seat: seat 0 is Dark and seat 1 is Light.
 */
private val sides = listOf("Dark", "Light")

@Composable
internal fun CheckersScreen(controller: MatchController<CheckersState, CheckersMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val selected = remember { mutableStateOf<Int?>(null) }
    val path = remember { mutableStateOf(emptyList<Int>()) }
    val confirmingEnd = remember { mutableStateOf(false) }
    // This is rebuilt on each recomposition from the latest legal list and path, so nextHops match
    // the path as it stands now.
    val onTap = CheckersSquareTap(legal, controller, selected, path, CheckersMove::path)
    val content = CheckersScreenContent(
        onExit, controller, current, controller.localSeat, onTap.nextHops, onTap, selected, path,
        controller.abandoned.collectAsState(), confirmingEnd,
    )
    LeaveColumn(CheckersEndGameConfirm(confirmingEnd)) { BoxWithConstraints(Modifier.fillMaxWidth().weight(1f)) { content(this) } }
}

@Composable
internal fun CheckersPanel(current: CheckersState, localSeat: Int, path: MutableState<List<Int>>, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("You play ${sides[localSeat]}")
        Text(
            when {
                // Game over is checked before whose turn it is, so it shows even when toMove
                // equals the local seat.
                current.phase == CheckersPhase.GAME_OVER -> "Game over"
                current.toMove == localSeat -> "Your move"
                else -> "${sides[current.toMove]} to move"
            },
        )
        // Both paths are written as squares like "c3" joined by dashes, using the `named` helper
        // below.
        if (current.last.isNotEmpty()) Text("Last move: ${named(current.last)}")
        if (path.value.isNotEmpty()) Text("Moving: ${named(path.value)}")
    }
}

@Composable
internal fun ResultDialog(current: CheckersState, onExit: () -> Unit) {
    val winner = current.winner
    // A null winner is presented as a draw. Otherwise the other seat is found as 1 - winner, which
    // relies on there being two seats.
    if (winner == null) OutcomeDialog("Draw", "Forty moves each without a capture or a man's step.", onExit)
    else OutcomeDialog("${sides[winner]} wins", "${sides[1 - winner]} has no move left.", onExit)
}

/** Files a..h from Dark's left, ranks 1..8 from Dark's side. */
private fun named(path: List<Int>) = path.joinToString("–") { "${'a' + it % 8}${8 - it / 8}" }

@Composable
internal fun CheckersBoard(
    current: CheckersState,
    localSeat: Int,
    side: Dp,
    nextHops: Set<Int>,
    onSquareTapped: (Int) -> Unit,
    selected: MutableState<Int?>,
    path: MutableState<List<Int>>,
) {
    Column(Modifier.size(side)) {
        for (row in 0 until 8) Row {
            for (col in 0 until 8) {
                // Seat 0 sees square 0 at the top-left, while seat 1 sees the board turned around.
                // For example, row 2 column 3 is square 19 for seat 0 and square 44 for seat 1.
                val square = if (localSeat == 0) row * 8 + col else 63 - row * 8 - col
                // Turning the board 180 degrees keeps the parity of row+col, so the same physical
                // squares stay dark for both seats.
                val dark = (row + col) % 2 == 1
                // The first match wins: light squares are never highlighted, then come selection
                // or path, next hops, the last move, and finally the plain dark colour.
                val ground = when {
                    !dark -> Color(0xFFE9D8B4)
                    square == selected.value || square in path.value -> Color(0xFFF2C14E)
                    square in nextHops -> Color(0xFF7CCF7C)
                    square in current.last -> Color(0xFF9C7447)
                    else -> Color(0xFF6B4A2B)
                }
                // Light squares get neither a test tag nor a click handler.
                val tap = if (!dark) Modifier else {
                    Modifier.testTag("square $square").clickable(onClick = TapSquareAction(onSquareTapped, square))
                }
                Box(Modifier.size(side / 8).background(ground).then(tap), contentAlignment = Alignment.Center) {
                    val piece = current.board[square]
                    // A null seat means the square is empty; returning from the Box lambda skips
                    // drawing the piece disc.
                    val seat = CheckersRules.seatOf(piece) ?: return@Box
                    Box(
                        Modifier.fillMaxSize(0.8f).clip(CircleShape)
                            .background(if (seat == 0) Color(0xFF1E1E1E) else Color(0xFFF6EEDC)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // An uppercase piece character marks a king.
                        if (piece.isUpperCase()) Text("K", color = Color(0xFFF2C14E))
                    }
                }
            }
        }
    }
}
