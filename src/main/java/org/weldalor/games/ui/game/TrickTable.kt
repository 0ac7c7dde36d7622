/*
 * Supplies shared pieces for trick-taking card screens: a frame with a content area and Next hand
 * and Leave buttons, a two-team score line, a row of move buttons, a hand fan that plays a card
 * when tapped, and the table layout of the trick. The frame routes both Back and Leave to one
 * confirmation flag, and the end-game dialog shows only while that flag is set. TrickCards places
 * each seat relative to the local player. After a trick completes, it keeps showing that trick for
 * a delay while the new one is still empty.
 */
package org.weldalor.games.ui.game

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cards.aceHigh
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.common.PlayingCardView

/** Leave asks first, as Back does. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun TrickTableScreen(controller: MatchController<*, *>, handOver: Boolean, onExit: () -> Unit, content: @Composable BoxWithConstraintsScope.() -> Unit) {
    val confirmingEnd = remember { mutableStateOf(false) }
    // Back is intercepted, so it raises the confirmation instead of leaving at once.
    BackHandler(onBack = ShowEndConfirmation(confirmingEnd))
    Column(Modifier.fillMaxSize().padding(12.dp), Arrangement.spacedBy(8.dp)) {
        BoxWithConstraints(Modifier.weight(1f), content = content)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Next hand is offered only while handOver is true.
            if (handOver) PrimaryAction("Next hand", ConfirmAdvanceAction(controller))
            PrimaryAction("Leave", ShowEndConfirmation(confirmingEnd))
        }
    }
    if (confirmingEnd.value) EndGameDialog(onExit, HideEndConfirmation(confirmingEnd))
    LeftTableDialog(controller, onExit)
}

@Composable
internal fun TeamScores(scores: List<Int>, localSeat: Int, detail: String, log: List<String>, turn: Int?, names: List<String>) {
    // Seats form teams by parity: localSeat % 2 is our score index and the other is theirs; e.g.
    // seat 3 reads scores[1] as us and scores[0] as them.
    Text("Us ${scores[localSeat % 2]} · Them ${scores[1 - localSeat % 2]} · $detail")
    // Joins the last log entry with whose turn it is. A null turn drops that part, and an empty
    // log drops the first.
    Text(listOfNotNull(log.lastOrNull(), turn?.let { if (it == localSeat) "Your turn" else "${names[it]}'s turn" }).joinToString(" · "))
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun <M> MoveButtons(moves: List<M>, label: (M) -> String, submit: (M) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        moves.forEach { OutlinedButton({ submit(it) }) { Text(label(it)) } }
    }
}

/** Cards not [legal] are dimmed while some are. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun <M> CardFan(cards: List<Card>, legal: List<M>, cardOf: (M) -> Card?, cardWidth: Dp, submit: (M) -> Unit) {
    // Moves with no card are dropped. If several moves map to one card, associateBy keeps the
    // last.
    val moves = legal.filter { cardOf(it) != null }.associateBy(cardOf)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        cards.sortedWith(compareBy({ it.suit }, ::aceHigh)).forEach { card ->
            val move = moves[card]
            // Dimming applies only when at least one card is playable, so with no card moves the
            // whole hand shows undimmed. A card without a move gets no click handler.
            PlayingCardView(card, cardWidth = cardWidth, dimmed = moves.isNotEmpty() && move == null, onClick = move?.let { { submit(it) } })
        }
    }
}

/**
 * Indexed by a seat's offset from the local seat: 0 bottom, 1 start side, 2 top, 3 end side.
 */
private val places = listOf(Alignment.BottomCenter, Alignment.CenterStart, Alignment.TopCenter, Alignment.CenterEnd)

/** [localSeat] at the bottom; while [trick] is empty, [last] shows for [holdMillis]. */
@Composable
internal fun TrickCards(names: List<String>, localSeat: Int, trick: Map<Int, Card>, last: Map<Int, Card>, middle: Card?, cardWidth: Dp, holdMillis: Long) {
    // Restarts whenever last changes: it begins true and flips to false after holdMillis.
    val held = produceState(true, last) {
        delay(holdMillis)
        value = false
    }
    // A non-empty trick is always shown. An empty trick shows last only while held is true.
    val shown = trick.ifEmpty { if (held.value) last else trick }
    Box(Modifier.fillMaxSize().padding(8.dp)) {
        middle?.let { PlayingCardView(it, Modifier.align(Alignment.Center), cardWidth = cardWidth) }
        names.forEachIndexed { seat, name ->
            Column(Modifier.align(places[(seat - localSeat + 4) % 4]), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(name, color = Color.White)
                shown[seat]?.let { PlayingCardView(it, cardWidth = cardWidth) }
            }
        }
    }
}
