/*
 * Builds the President table screen. PresidentScreenContent is made from the state, the local
 * seat, the legal moves and the controller, and drawn in the space above the action row. The
 * composables below draw the standings, the pile, the opponents' counts, the move choices and the
 * hand. Back and Leave raise a leave prompt, and a Next round button appears only between rounds.
 * The left-table dialog is composed on every pass and shows only once the table was left.
 */
package org.weldalor.games.ui.game

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.president.PassTurn
import org.weldalor.games.game.president.PlayCards
import org.weldalor.games.game.president.PresidentMove
import org.weldalor.games.game.president.PresidentPhase
import org.weldalor.games.game.president.PresidentState
import org.weldalor.games.game.president.titleFor
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.common.PlayingCardView

/** The President table; Leave and Back ask before the match ends. */
@Composable
internal fun PresidentScreen(controller: MatchController<PresidentState, PresidentMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val confirmingEnd = remember { mutableStateOf(false) }
    val content = PresidentScreenContent(current, controller.localSeat, onExit, controller.legalMoves.collectAsState(), controller)
    BackHandler(onBack = ShowConfirmEnd(confirmingEnd))
    Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // weight(1f) gives the table all the height the buttons leave, and the constraints scope
        // is passed on to content.
        BoxWithConstraints(Modifier.weight(1f)) { content(this) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PrimaryAction("Leave", ShowConfirmEnd(confirmingEnd))
            if (current.phase == PresidentPhase.ROUND_OVER) PrimaryAction("Next round", ConfirmAdvanceAction(controller))
        }
    }
    if (confirmingEnd.value) EndGameDialog(onExit, CancelEndGameMatchAction(confirmingEnd))
    LeftTableDialog(controller, onExit)
}

@Composable
internal fun StandingsBar(state: PresidentState, localSeat: Int) = with(state) {
    // Every seat tied at the top score is named; for example, scores [3, 5, 5] name seats 1 and 2.
    val best = scores.indices.filter { scores[it] == scores.max() }.joinToString(" and ") { names.seatLabel(it, localSeat) }
    Text(
        (if (phase == PresidentPhase.GAME_OVER) "$best won · " else "Round $round of ${options.rounds} · ") +
            scores.indices.joinToString(" · ") { seat ->
                "${names.seatLabel(seat, localSeat)} ${scores[seat]}" + finishedOrder.indexOf(seat).let { if (it < 0) "" else " (${titleFor(it, options.playerCount)})" }
            },
    )
}

@Composable
internal fun PileView(state: PresidentState, cardSize: Dp) {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        state.pile.forEach { PlayingCardView(it, cardWidth = cardSize) }
        // An empty pile names the seat to lead; otherwise it names the seat that played last.
        Text(if (state.pile.isEmpty()) "${state.names[state.turn]} leads" else " ${state.names[state.last]}", color = Color.White)
    }
}

@Composable
internal fun OpponentRow(state: PresidentState, localSeat: Int) {
    Text(state.hands.indices.filter { it != localSeat }.joinToString(" · ") { "${state.names[it]}: ${state.hands[it].size} cards" })
}

@Composable
internal fun PlayChoices(state: PresidentState, localSeat: Int, legal: List<PresidentMove>, onMove: (PresidentMove) -> Unit) {
    // An empty legal list means another seat is to play.
    if (legal.isEmpty()) Text("${state.names[state.turn]} to play")
    Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(4.dp)) {
        // false sorts before true, so Pass comes first, and the stable sort keeps the other moves
        // in their order.
        legal.sortedBy { it != PassTurn }.forEach { move ->
            OutlinedButton({ onMove(move) }) { Text(if (move is PlayCards) move.cards.joinToString(" ", transform = CardLabel()) else "Pass") }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun HandView(state: PresidentState, localSeat: Int, cardSize: Dp) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // Draws the player's own cards at 70% of cardSize, wrapping onto new lines as needed.
        state.hands[localSeat].forEach { PlayingCardView(it, cardWidth = cardSize * 0.7f) }
    }
}
