/*
 * Renders a Crazy Eights match. CrazyEightsScreen collects the controller state and passes it to
 * CrazyEightsBoxContent inside the leave column, along with the legal-move state and a pending
 * wild card. It then shows the abandonment or end-confirmation dialog. The other composables build
 * that content: the score line, the pile, the opponents' card counts, the turn controls, the local
 * hand and the round score dialog. While pendingWild is set, TurnControls offers one button per
 * legal play of that card, each labelled by its nominated suit, plus a Cancel button.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.crazyeights.CrazyEightsMove
import org.weldalor.games.game.crazyeights.CrazyEightsPhase
import org.weldalor.games.game.crazyeights.CrazyEightsState
import org.weldalor.games.game.crazyeights.DrawCard
import org.weldalor.games.game.crazyeights.PlayCard
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.common.CardBackView
import org.weldalor.games.ui.common.PlayingCardView

@Composable
internal fun CrazyEightsScreen(controller: MatchController<CrazyEightsState, CrazyEightsMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    // This is passed on as a State object, so its value is read inside the content rather than
    // here.
    val legal = controller.legalMoves.collectAsState()
    val pendingWild = remember { mutableStateOf<Card?>(null) }
    val confirmingEnd = remember { mutableStateOf(false) }
    LeaveColumn(ShowConfirmEnd(confirmingEnd)) {
        BoxWithConstraints(Modifier.weight(1f)) {
            CrazyEightsBoxContent(current, controller.localSeat, onExit, legal, pendingWild, controller)
        }
    }
    val over = controller.abandoned.collectAsState().value
    // Abandonment takes priority over the end confirmation.
    if (over != null) LeftTableDialog(over, onExit, LeaveMatchAction(controller), DismissAbandonedOne(controller))
    else if (confirmingEnd.value) EndGameDialog(onExit, CancelConfirmEndOne(confirmingEnd))
}

@Composable
internal fun ScoreLine(current: CrazyEightsState, localSeat: Int) {
    // Shows the round number, the target score and every seat's points, with the local seat
    // labelled through pointsLine.
    Text("Round ${current.round} · to ${current.options.target} · ${current.names.pointsLine(localSeat, current.scores)}")
}

@Composable
internal fun PileArea(current: CrazyEightsState, cardWidth: Dp) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The card back appears only while the stock has cards. The suit in force is printed
        // separately from the top card, so the two can differ.
        if (current.stock.isNotEmpty()) CardBackView(cardWidth = cardWidth)
        PlayingCardView(current.top, cardWidth = cardWidth)
        Text("Stock ${current.stock.size}\nSuit ${current.suit.symbol}", color = Color.White)
    }
}

@Composable
internal fun OpponentCounts(current: CrazyEightsState, localSeat: Int) {
    // Every seat except the local one, in seat order.
    val others = current.hands.indices.filter { it != localSeat }
    Text(others.joinToString(" · ") { "${current.names.seatLabel(it, localSeat)}: ${current.hands[it].size} cards" })
}

@Composable
internal fun TurnControls(
    current: CrazyEightsState,
    localSeat: Int,
    legal: List<CrazyEightsMove>,
    pendingWild: Card?,
    onCancelWild: () -> Unit,
    onMove: (CrazyEightsMove) -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // There are two modes. While a wild card is pending, there is one button per legal play of
        // that card plus Cancel. Otherwise the turn text is shown together with the moves that are
        // not card plays.
        if (pendingWild != null) {
            legal.filterIsInstance<PlayCard>().filter { it.card == pendingWild }.forEach { move ->
                OutlinedButton(onClick = { onMove(move) }) { Text(move.nominatedSuit!!.symbol) }
            }
            TextButton(onClick = onCancelWild) { Text("Cancel") }
        } else {
            // An empty legal list is shown as another seat's turn.
            Text(if (legal.isEmpty()) "${current.names.seatLabel(current.turn, localSeat)} to play" else "Your turn")
            // Card plays are made from the hand, so only the other moves get buttons. DrawCard
            // reads "Draw" and any other move reads "Pass".
            legal.filter { it !is PlayCard }.forEach { move ->
                OutlinedButton(onClick = { onMove(move) }) { Text(if (move == DrawCard) "Draw" else "Pass") }
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun HandRow(
    current: CrazyEightsState,
    localSeat: Int,
    legal: List<CrazyEightsMove>,
    cardWidth: Dp,
    pendingWild: Card?,
    onCardClick: (Card) -> Unit,
) {
    // Cards that appear in any legal PlayCard are playable. All others are dimmed and get no click
    // handler.
    val playable = legal.filterIsInstance<PlayCard>().map { it.card }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The hand is shown sorted by suit, then rank; sortedWith returns a new list, so the
        // state's own order is not changed.
        current.hands[localSeat].sortedWith(compareBy({ it.suit }, { it.rank })).forEach { card ->
            val ok = card in playable
            PlayingCardView(
                card, cardWidth = cardWidth, selected = card == pendingWild, dimmed = !ok,
                onClick = if (ok) ({ onCardClick(card) }) else null,
            )
        }
    }
}

@Composable
internal fun RoundScoreDialog(current: CrazyEightsState, localSeat: Int, onContinue: () -> Unit, onExit: () -> Unit) = with(current) {
    // The round winner is the seat with the most round points, and indexOf takes the first seat on
    // a tie; the overall leader is chosen the same way from the scores. For example, roundPoints
    // [0, 23, 0] names seat 1 as having taken 23 points.
    val won = roundPoints.max()
    ScoresDialog(
        phase == CrazyEightsPhase.GAME_OVER, round, names.seatLabel(scores.indexOf(scores.max()), localSeat),
        "${names.seatLabel(roundPoints.indexOf(won), localSeat)} took $won points.\n${names.pointsLine(localSeat, scores)}", onContinue, onExit,
    )
}
