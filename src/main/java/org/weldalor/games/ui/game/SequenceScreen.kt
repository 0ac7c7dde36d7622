/*
 * Renders a Sequence match. SequenceScreen collects state and legal moves from the controller and
 * keeps the selected hand card as shared state. It narrows the legal PlaceChip and RemoveChip
 * moves to that card, and their cells become the highlighted set that BoardGrid paints and makes
 * clickable. Picking a different card changes those filters on the next recomposition, so the set
 * of tappable cells follows the selection. StatusPanel and HandStrip are called from the side
 * panel and show the turn, each seat's sequence count and the local hand. Board chips and status
 * lines take their colours from one seat-indexed list.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.sequence.ExchangeDeadCard
import org.weldalor.games.game.sequence.PlaceChip
import org.weldalor.games.game.sequence.RemoveChip
import org.weldalor.games.game.sequence.SequenceMove
import org.weldalor.games.game.sequence.SequenceRules
import org.weldalor.games.game.sequence.SequenceState
import org.weldalor.games.game.sequence.played
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.common.PlayingCardView

/**
 * Indexed by seat number, both for chip fill in BoardGrid and for each seat's line in StatusPanel,
 * so it covers seats 0, 1 and 2.
 */
private val chipColors = listOf(Color(0xFFC62828), Color(0xFF1565C0), Color(0xFF2E7D32))

/** Pick a card, then a cell marked "+"; the end shows in the side panel. */
@Composable
internal fun SequenceScreen(controller: MatchController<SequenceState, SequenceMove>, onExit: () -> Unit) = LeavableTable(controller, onExit) {
    val current = controller.state.collectAsState().value
    val legal = controller.legalMoves.collectAsState()
    val selected = remember { mutableStateOf<Card?>(null) }
    // Matching against selected.value means a change of selection re-filters both lists on the
    // next recomposition.
    val places = legal.value.filterIsInstance<PlaceChip>().filter { it.card == selected.value }
    val removals = legal.value.filterIsInstance<RemoveChip>().filter { it.card == selected.value }
    Box(Modifier.weight(1f)) {
        // A cell that appears in both a placement and a removal is merged into one highlight by
        // toSet.
        SequenceScreenContent(current, (places.map { it.cell } + removals.map { it.cell }).toSet(), places, removals, controller, selected, controller.localSeat, onExit, legal)
    }
}

/** Chips in their seat's colour, sequences thick-edged. */
@Composable
internal fun BoardGrid(current: SequenceState, cell: Dp, highlighted: Set<Int>, onClick: (Int) -> Unit) = Column {
    // The board is 100 cells in 10 rows, and row r covers indices r*10 to r*10+9; e.g. row 3 holds
    // cells 30 to 39.
    for (r in 0..9) Row {
        for (i in r * 10..r * 10 + 9) {
            // A non-negative chip is a seat index into chipColors. A negative one leaves the cell
            // empty, yellow when highlighted and white otherwise.
            val chip = current.chips[i]
            // Cells in current.locked get a 3 dp border. Only highlighted cells get a click
            // handler, and they show "+" instead of their layout label. A cell with no layout
            // entry shows a star.
            Box(
                Modifier.size(cell).background(if (chip >= 0) chipColors[chip] else if (i in highlighted) Color(0xFFF2C14E) else Color.White)
                    .border(if (i in current.locked) 3.dp else 0.5.dp, Color.Black)
                    .let { if (i in highlighted) it.clickable { onClick(i) } else it },
                contentAlignment = Alignment.Center,
            ) { Text(if (i in highlighted) "+" else SequenceRules.layout[i]?.label ?: "★", color = if (chip >= 0) Color.White else Color.Black, fontSize = (cell.value * 0.32f).sp) }
        }
    }
}

@Composable
internal fun StatusPanel(current: SequenceState, localSeat: Int) {
    val names = current.names
    Text(
        when {
            // When the game is over, a null winner is reported as a draw. Otherwise the text
            // depends on whether the local seat holds the turn.
            current.over -> current.winner?.let { "${names.seatLabel(it, localSeat)} won" } ?: "No moves left: a draw"
            current.turn == localSeat -> "Your turn"
            else -> "${names.seatLabel(current.turn, localSeat)} to play"
        },
    )
    // One line per name, showing that seat's sequence count against the target in
    // options.sequences, drawn in the seat's chip colour.
    names.indices.forEach { Text("${names.seatLabel(it, localSeat)}: ${current.sequences[it]} of ${current.options.sequences}", color = chipColors[it]) }
    Text("Deck ${current.deck.size}")
}

/** Jacks last; a dead card picked can be exchanged. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun HandStrip(current: SequenceState, localSeat: Int, legal: List<SequenceMove>, selected: Card?, cardWidth: Dp, onCardClick: (Card) -> Unit, onExchange: (ExchangeDeadCard) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Sort keys are non-jacks before jacks (false sorts before true), then suit, then rank. A
        // card is dimmed when no legal move plays it.
        current.hands[localSeat].sortedWith(compareBy({ it.rank == Card.JACK }, { it.suit }, { it.rank })).forEach { card ->
            PlayingCardView(card, cardWidth = cardWidth, selected = card == selected, dimmed = legal.none { it.played == card }, onClick = { onCardClick(card) })
        }
    }
    // The exchange button appears only when an ExchangeDeadCard for exactly the selected card is
    // legal.
    legal.filterIsInstance<ExchangeDeadCard>().find { it.card == selected }?.let { PrimaryAction("Exchange dead card", { onExchange(it) }) }
}
