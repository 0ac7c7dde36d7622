/*
 * Draws a golf card game. GolfScreen collects the state, legal moves and abandonment, and keeps
 * the placement mode, which starts as SWAP, and the end confirmation. It hands these to
 * GolfScreenBoxContent inside a box that takes the remaining height. The helpers draw the hole
 * line, the stock and discard with a status prompt, every player's grid and the score card. In the
 * local grid, a tap becomes RevealCard, ReplaceCard or DiscardAndFlip depending on the phase and
 * the mode. The move is submitted only if it is among the legal moves, so taps that do not fit do
 * nothing.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.golf.DiscardAndFlip
import org.weldalor.games.game.golf.DrawFromDiscard
import org.weldalor.games.game.golf.DrawFromStock
import org.weldalor.games.game.golf.GolfMove
import org.weldalor.games.game.golf.GolfPhase
import org.weldalor.games.game.golf.GolfState
import org.weldalor.games.game.golf.ReplaceCard
import org.weldalor.games.game.golf.RevealCard
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.common.CardBackView
import org.weldalor.games.ui.common.PlayingCardView

@Composable
internal fun GolfScreen(controller: MatchController<GolfState, GolfMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    // Legal moves stay as State, so the box content reads their current value.
    val legal = controller.legalMoves.collectAsState()
    val over = controller.abandoned.collectAsState().value
    // The mode survives recomposition and decides how the local grid turns a tap into a move.
    val mode = remember { mutableStateOf(PlaceMode.SWAP) }
    val confirmingEnd = remember { mutableStateOf(false) }
    LeaveColumn({ confirmingEnd.value = true }) {
        BoxWithConstraints(Modifier.fillMaxWidth().weight(1f)) { GolfScreenBoxContent(current, controller.localSeat, onExit, legal, controller, mode) }
    }
    // The abandoned dialog takes priority over the end confirmation.
    if (over != null) LeftTableDialog(over, onExit, LeaveMatchAction(controller), controller::dismissAbandoned)
    else if (confirmingEnd.value) EndGameDialog(onExit, { confirmingEnd.value = false })
}

@Composable
internal fun ScoreLine(current: GolfState, localSeat: Int) {
    Text("Hole ${current.hole} of ${current.options.holes} · " + current.names.pointsLine(localSeat, current.totals))
}

@Composable
internal fun StockAndDiscard(current: GolfState, localSeat: Int, legal: List<GolfMove>, cardWidth: Dp, submit: (GolfMove) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The stock keeps its clickable modifier at all times, but it only reacts while
        // DrawFromStock is legal.
        CardBackView(Modifier.testTag("stock").clickable(DrawFromStock in legal) { submit(DrawFromStock) }, cardWidth = cardWidth)
        current.discard.lastOrNull()?.let {
            // Only the top discard is shown, and nothing when the pile is empty. takeIf drops the
            // click handler unless DrawFromDiscard is legal.
            PlayingCardView(it, Modifier.testTag("discard"), cardWidth = cardWidth, onClick = { submit(DrawFromDiscard) }.takeIf { DrawFromDiscard in legal })
        }
        // The drawn card is shown highlighted while a draw waits to be placed.
        current.drawn?.let { PlayingCardView(it, cardWidth = cardWidth, selected = true) }
        Text(
            when {
                // During SETUP, an empty legal list means this player has nothing to reveal right
                // now and is waiting.
                current.phase == GolfPhase.SETUP -> if (legal.isEmpty()) "Waiting for the others" else "Turn ${current.options.reveal} cards up"
                current.toMove != localSeat -> "${current.names[current.toMove]} plays"
                current.phase == GolfPhase.DRAW -> "Draw from the stock or the discard"
                else -> "Place the drawn card"
            },
            color = Color.White,
        )
    }
}

@Composable
private fun Grid(grid: List<Card>, up: List<Boolean>, cardWidth: Dp, tag: String, onTap: ((Int) -> Unit)? = null) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The indices are split into two rows of size / 2 each, so 6 cards give rows 0–2 and 3–5.
        grid.indices.chunked(grid.size / 2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                row.forEach { i ->
                    val modifier = Modifier.testTag("$tag $i")
                    // Binds index i into a no-argument handler. Without onTap, the grid is not
                    // clickable.
                    val tap = onTap?.let { { it(i) } }
                    // Face-up cards take the handler as onClick. Face-down cards get a clickable
                    // modifier only when a handler exists.
                    if (up[i]) PlayingCardView(grid[i], modifier, cardWidth = cardWidth, onClick = tap)
                    else CardBackView(if (tap == null) modifier else modifier.clickable(onClick = tap), cardWidth = cardWidth)
                }
            }
        }
    }
}

@Composable
internal fun OpponentGrids(current: GolfState, localSeat: Int, cardWidth: Dp) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Shows every seat except the local one, in seat order, with no taps.
        current.grids.indices.filter { it != localSeat }.forEach { seat ->
            Column { Text(current.names[seat]); Grid(current.grids[seat], current.up[seat], cardWidth, "seat $seat") }
        }
    }
}

@Composable
internal fun OwnGrid(current: GolfState, localSeat: Int, cardWidth: Dp, legal: List<GolfMove>, mode: PlaceMode, submit: (GolfMove) -> Unit) {
    Grid(current.grids[localSeat], current.up[localSeat], cardWidth, "own") { i ->
        val move = when {
            current.phase == GolfPhase.SETUP -> RevealCard(i)
            mode == PlaceMode.SWAP -> ReplaceCard(i)
            else -> DiscardAndFlip(i)
        }
        if (move in legal) submit(move)
    }
}

@Composable
internal fun ScoreCardDialog(current: GolfState, localSeat: Int, onNext: () -> Unit, onExit: () -> Unit) {
    val over = current.phase == GolfPhase.GAME_OVER
    // Golf is won on the lowest total. indexOf returns the first seat among ties.
    val best = current.totals.indexOf(current.totals.min())
    // onDismissRequest does nothing, so only the button closes the dialog. It exits at game over
    // and otherwise calls onNext.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(if (over) "${current.names.seatLabel(best, localSeat)} won the game" else "Hole ${current.hole} over") },
        text = {
            Text(current.names.indices.joinToString("\n") { "${current.names.seatLabel(it, localSeat)}: ${current.holeScores[it]} this hole, ${current.totals[it]} in all" })
        },
        confirmButton = { TextButton(onClick = if (over) onExit else onNext) { Text(if (over) "Back to the menu" else "Next hole") } },
    )
}
