/*
 * Draws a hearts table, along with table pieces that the other screens here also use: seat labels,
 * score lines, the Leave frame, the held-trick layout and the scores dialog. HeartsScreen treats
 * the hand as passing when the first legal move is PassCards, and as playing otherwise. The cards
 * chosen to pass live in a snapshot list kept in hand order by toggle. HeldTrick places each card
 * around the centre by its seat relative to the local player. It keeps the last trick on screen
 * for a set time after the trick clears.
 */
package org.weldalor.games.ui.game

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.hearts.HeartsMove
import org.weldalor.games.game.hearts.HeartsPhase
import org.weldalor.games.game.hearts.HeartsRules
import org.weldalor.games.game.hearts.HeartsState
import org.weldalor.games.game.hearts.PassCards
import org.weldalor.games.game.hearts.PassDirection
import org.weldalor.games.game.hearts.PlayCard
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.common.PlayingCardView
import org.weldalor.games.ui.theme.feltGreenDark

@Composable
internal fun HeartsScreen(controller: MatchController<HeartsState, HeartsMove>, onExit: () -> Unit, trickHoldMillis: Long) = LeavableTable(controller, onExit) {
    val s by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val chosen = remember { mutableStateListOf<Card>() }
    val me = controller.localSeat
    // Passing is detected from the first legal move alone.
    val passing = legal.firstOrNull() is PassCards
    // The round is zero-based, so it is shown plus one.
    Text("Round ${s.round + 1} · to ${s.options.target} · ${s.names.pointsLine(me, s.scores)}")
    Box(Modifier.fillMaxSize().weight(1f).background(feltGreenDark)) { TrickArea(s, me, 64.dp, trickHoldMillis) }
    Text(
        when {
            passing -> "Pass three cards ${PassDirection.forRound(s.round).label}"
            // The phase is still PASSING but this player has no pass to make, so the others are
            // still passing.
            s.phase == HeartsPhase.PASSING -> "Waiting for the passes"
            // An empty legal list outside passing means another seat is to play.
            legal.isEmpty() -> "${s.names.seatLabel(s.turn, me)} to play"
            else -> "Your turn"
        },
    )
    // The Pass button is enabled only when exactly three cards are chosen.
    if (passing) PrimaryAction("Pass", PassCardsAction(controller, chosen), enabled = chosen.size == 3)
    HandRow(s, me, legal, chosen, controller)
    // The enum comparison is true for ROUND_OVER and every phase declared after it.
    if (s.phase >= HeartsPhase.ROUND_OVER) RoundScoreDialog(s, me, ConfirmAdvanceAction(controller), onExit)
}

internal fun List<String>.seatLabel(seat: Int, me: Int) = if (seat == me) "You" else this[seat]

/**
 * With the scores [3, 0, 7] and me = 1, the line reads "<name 0> 3 · You 0 · <name 2> 7".
 */
internal fun List<String>.pointsLine(me: Int, points: List<Int>) = points.indices.joinToString(" · ") { "${seatLabel(it, me)} ${points[it]}" }

/** Keeps the cards [chosen] to pass in the hand's order. */
internal fun toggle(chosen: SnapshotStateList<Card>, card: Card) {
    // remove returns true when the card was already chosen, which unselects it. Otherwise the card
    // is inserted at the number of chosen cards that order before it, so the list stays sorted.
    // For example, adding 5♣ to [2♣, 9♣] inserts it at index 1.
    if (!chosen.remove(card)) chosen.add(chosen.count { HeartsRules.order.compare(it, card) < 0 }, card)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun HandRow(s: HeartsState, me: Int, legal: List<HeartsMove>, chosen: SnapshotStateList<Card>, controller: MatchController<HeartsState, HeartsMove>) {
    val choosing = legal.firstOrNull() is PassCards
    // The cards of the legal PlayCard moves. No other card is tappable while playing.
    val playable = legal.filterIsInstance<PlayCard>().map { it.card }.toSet()
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        for (card in s.hands[me]) {
            val tap = CardTapAction(choosing, chosen, card, playable, controller)
            // While passing, no card is dimmed. While playing, cards outside the playable set are
            // dimmed.
            PlayingCardView(card, width = 48.dp, selected = card in chosen, dimmed = !choosing && card !in playable, onClick = tap)
        }
    }
}

@Composable
internal fun TrickArea(s: HeartsState, me: Int, cardWidth: Dp, trickHoldMillis: Long) =
    HeldTrick(s.trick.map { it.seat to it.card }, s.lastTrick.map { it.seat to it.card }, 4, me, cardWidth, trickHoldMillis)

/**
 * The lowest total wins, and the first seat wins among ties. round + 1 is passed as the key that
 * resets the dialog's dismissal.
 */
@Composable
internal fun RoundScoreDialog(s: HeartsState, me: Int, onContinue: () -> Unit, onExit: () -> Unit) = ScoresDialog(
    s.phase == HeartsPhase.GAME_OVER, s.round + 1, s.names.seatLabel(s.scores.indexOf(s.scores.min()), me),
    "This round: ${s.names.pointsLine(me, s.taken)}\nTotal: ${s.names.pointsLine(me, s.scores)}", onContinue, onExit,
)

/** Leave and Back ask before the match ends. */
@Composable
internal fun LeavableTable(controller: MatchController<*, *>, onExit: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    val confirmingEnd = remember { mutableStateOf(false) }
    // Both the Leave button and system Back only open the confirmation; neither leaves at once.
    LeaveColumn(ShowConfirmEnd(confirmingEnd), content = content)
    if (confirmingEnd.value) EndGameDialog(onExit, CancelConfirmEndTwo(confirmingEnd))
    // LeftTableDialog receives the controller and is called on every composition, whatever the
    // confirmation state.
    LeftTableDialog(controller, onExit)
}

/** A match's page: Back and the Leave button below [content] call [ask]. */
@Composable
internal fun LeaveColumn(
    ask: () -> Unit,
    modifier: Modifier = Modifier.padding(12.dp),
    arrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // System Back calls ask instead of navigating away.
    BackHandler(onBack = ask)
    // Full size comes first, and the caller's modifier is chained after it.
    Column(Modifier.fillMaxSize().then(modifier), arrangement) {
        content()
        PrimaryAction("Leave", ask)
    }
}

/** While [trick] is empty, [last] shows for [holdMillis]; each card rests askew, the same for the same card. */
@Composable
internal fun HeldTrick(trick: List<Pair<Int, Card>>, last: List<Pair<Int, Card>>, seats: Int, me: Int, cardWidth: Dp, holdMillis: Long) {
    // remember(last) sets held back to true whenever a new last trick arrives.
    val held = remember(last) { mutableStateOf(true) }
    // The effect restarts with each new last trick and hides it after holdMillis.
    LaunchedEffect(last) {
        delay(holdMillis)
        held.value = false
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A trick in progress always wins. The last trick shows only while the current trick is
        // empty and held is true.
        trick.ifEmpty { if (held.value) last else emptyList() }.forEachIndexed { i, (seat, card) ->
            val h = card.rank * 7 + (card.suit?.ordinal ?: 4)
            // The four offsets fall in −5..5, −2..2, −1..1 and {0, 2}. For h = 72 they are 1, 0,
            // −1 and 0. The card's index in the trick is the fifth value.
            val rest = CardRest(h % 11 - 5f, h % 5 - 2f, h % 3 - 1f, h % 2 * 2f, i.toFloat())
            // Adding seats keeps the remainder non-negative. Relative seat 0 maps to π/2, where
            // sin is 1, so the local card sits below the centre; with 4 seats, relative seat 1
            // maps to π, to the left.
            val a = PI / 2 + 2 * PI * ((seat - me + seats) % seats) / seats
            val r = cardWidth.value * 1.1f
            // The vertical radius is 1.2 times the horizontal one. Elevation grows with the index
            // so later cards cast larger shadows.
            val land = CardLanding(r * cos(a).toFloat() + rest.driftX, r * 1.2f * sin(a).toFloat() + rest.driftY, rest.tiltDegrees + rest.spinDegrees, 1f, (1 + i).dp)
            // zIndex follows the play index, so later cards draw on top.
            val place = Modifier.zIndex(rest.lateness).graphicsLayer {
                translationX = land.offsetX.dp.toPx()
                translationY = land.offsetY.dp.toPx()
                rotationZ = land.rotation
                shadowElevation = land.elevation.toPx()
            }
            PlayingCardView(card, place, cardWidth)
        }
    }
}

@Composable
internal fun ScoresDialog(over: Boolean, round: Int, winner: String, text: String, onContinue: () -> Unit, onExit: () -> Unit) {
    // dismissed is keyed on round, so a new round shows its dialog again.
    val dismissed = remember(round) { mutableStateOf(false) }
    // After the button is pressed, nothing is drawn until round changes.
    if (dismissed.value) return
    AlertDialog(
        onDismissRequest = RoundScoreNoOp,
        title = { Text(if (over) "$winner won the game" else "Round $round over") },
        text = { Text(text) },
        confirmButton = {
            TextButton(onClick = DialogDismissAction(over, onExit, onContinue, dismissed)) { Text(if (over) "Back to the menu" else "Next round") }
        },
    )
}
