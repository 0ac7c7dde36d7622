/*
 * Builds the Wizard screen inside the leavable table. State, notice and legal moves are collected
 * from the controller and handed, with the trick hold delay, to the box content sized by
 * BoxWithConstraints. The helper composables each read one WizardState and the local seat. They
 * render the round line, a per-seat tally with a turn marker, the current and last trick, bid and
 * trump buttons, the playable hand, and the round-score dialog.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.wizard.ChooseTrump
import org.weldalor.games.game.wizard.MakeBid
import org.weldalor.games.game.wizard.PlayCard
import org.weldalor.games.game.wizard.WizardMove
import org.weldalor.games.game.wizard.WizardPhase
import org.weldalor.games.game.wizard.WizardRules
import org.weldalor.games.game.wizard.WizardState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.common.PlayingCardView

@Composable
internal fun WizardScreen(controller: MatchController<WizardState, WizardMove>, onExit: () -> Unit, trickHoldMillis: Long) = LeavableTable(controller, onExit) {
    val current by controller.state.collectAsState()
    BoxWithConstraints(Modifier.weight(1f)) {
        WizardScreenBoxContent(
            current, controller.localSeat, onExit, trickHoldMillis, controller.notice.collectAsState(), controller.legalMoves.collectAsState(), controller,
        )
    }
}

@Composable
internal fun RoundBar(s: WizardState, me: Int) {
    // With no trump suit, a turned wizard reports the trump as the dealer's; otherwise the trump
    // shows as "none".
    val trump = s.trump?.symbol ?: if (s.turned?.rank == Card.WIZARD) "the dealer's" else "none"
    Text("Round ${s.round} of ${WizardRules.lastRound(s)} · turned ${s.turned?.label ?: "none"} · trump $trump")
}

@Composable
internal fun BidTally(s: WizardState, me: Int) = Text(
    s.names.indices.joinToString("\n") {
        "${if (WizardRules.turn(s) == it) "▶ " else ""}${s.names.seatLabel(it, me)}: ${s.scores[it]} points, bid ${s.bids[it] ?: "–"}, won ${s.won[it]}"
    },
)

@Composable
internal fun TrickArea(s: WizardState, me: Int, cardWidth: Dp, trickHoldMillis: Long) =
    HeldTrick(s.trick.map { it.seat to it.card }, s.lastTrick.map { it.seat to it.card }, s.hands.size, me, cardWidth, trickHoldMillis)

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BiddingControls(s: WizardState, me: Int, legal: List<WizardMove>, onMove: (WizardMove) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Any legal move that is not MakeBid is cast to ChooseTrump, so this list may hold only
        // those two kinds. Bids show their trick count and trump choices their suit symbol.
        for (move in legal) OutlinedButton(onClick = { onMove(move) }) { Text(if (move is MakeBid) "${move.tricks}" else (move as ChooseTrump).suit.symbol) }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun HandRow(s: WizardState, me: Int, legal: List<WizardMove>, cardWidth: Dp, onMove: (WizardMove) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Sorted by suit, then by WizardRules.high within a suit.
        for (card in s.hands[me].sortedWith(compareBy<Card>({ it.suit }, WizardRules::high))) {
            val play = PlayCard(card)
            // Playability is tested by building PlayCard(card) and checking membership with
            // equality. Unplayable cards are dimmed and get no click handler.
            PlayingCardView(card, width = cardWidth, dimmed = play !in legal, onClick = if (play in legal) ({ onMove(play) }) else null)
        }
    }
}

@Composable
internal fun RoundScoreDialog(s: WizardState, me: Int, onContinue: () -> Unit, onExit: () -> Unit) = ScoresDialog(
    s.phase == WizardPhase.GAME_OVER, s.round, s.names.seatLabel(s.scores.indexOf(s.scores.max()), me),
    s.names.indices.joinToString("\n") { "${s.names.seatLabel(it, me)}: bid ${s.bids[it]}, won ${s.won[it]}, ${s.points[it]} → ${s.scores[it]}" },
    onContinue, onExit,
)
