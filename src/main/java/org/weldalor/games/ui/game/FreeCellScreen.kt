/*
 * Draws a FreeCell game with a two-tap pick-up-and-drop. The legal MoveCards are split into
 * sources, the (place, count) pairs that may be picked up, and targets, the places the currently
 * held pair may move to. Every clickable cell, foundation, column and column card passes its place
 * and count, together with `held`, sources and targets, to a handler. take shows the rule for a
 * tap: drop onto a target, pick up a source, or let go. Once the game is abandoned, the end is
 * being confirmed, or the game is finished, a dialog is drawn over the board.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.freecell.COLUMNS
import org.weldalor.games.game.freecell.FreeCellMove
import org.weldalor.games.game.freecell.FreeCellState
import org.weldalor.games.game.freecell.MoveCards
import org.weldalor.games.game.freecell.Place
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.theme.feltGreenDark

/**
 * A count of 0 means nothing is held. The place cell(-1) never matches a real slot.
 */
private val nothingHeld = Place.cell(-1) to 0

/** Moves the [held] cards to [place] when a target, else holds [count] cards there, or lets go. */
internal fun take(
    targets: Set<Place>,
    controller: MatchController<FreeCellState, FreeCellMove>,
    sources: Set<Pair<Place, Int>>,
    held: MutableState<Pair<Place, Int>>,
    place: Place,
    count: Int,
) {
    val (from, holding) = held.value
    // If something is held and the tapped place is a target, take submits MoveCards(from, place,
    // holding) and lets go. For example, holding (column 2, 3) and tapping column 5 moves three
    // cards.
    held.value = when {
        // Otherwise a legal source is picked up. Tapping the pair that is already held falls
        // through and lets it go, as does tapping anything else.
        holding > 0 && place in targets -> nothingHeld.also { controller.submit(MoveCards(from, place, holding)) }
        (place to count) in sources && held.value != place to count -> place to count
        else -> nothingHeld
    }
}

@Composable
internal fun FreeCellScreen(controller: MatchController<FreeCellState, FreeCellMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val finished by controller.finished.collectAsState()
    val over = controller.abandoned.collectAsState().value
    // `held` lives only in the UI. Each recomposition recomputes `targets` from it.
    val held = remember { mutableStateOf(nothingHeld) }
    val confirmingEnd = remember { mutableStateOf(false) }
    val moves = legal.filterIsInstance<MoveCards>()
    val sources = moves.map { it.from to it.count }.toSet()
    // targets are the destinations of the legal moves that start from exactly the held place and
    // count.
    val targets = moves.filter { it.from to it.count == held.value }.map { it.to }.toSet()
    LeaveColumn(FreeCellScreenOpenConfirm(confirmingEnd), Modifier.background(feltGreenDark).padding(8.dp)) {
        Text("FreeCell", style = MaterialTheme.typography.titleLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            current.cells.forEachIndexed { i, card ->
                Box(Modifier.testTag("cell $i").clickable(onClick = FreeCellScreenTakeCell(i, targets, controller, sources, held))) { CardOrSpace(card) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            current.foundations.forEachIndexed { i, pile ->
                Box(Modifier.testTag("foundation $i").clickable(onClick = FreeCellScreenTakeFoundation(i, targets, controller, sources, held))) { PileTop(pile, i) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            for (c in 0 until COLUMNS) {
                val column = current.columns[c]
                // A column's box grows 20 dp per card, so the whole fan can be tapped. With 3
                // cards it is 61.6 + 60 = 121.6 dp tall.
                Box(Modifier.height(TABLE_CARD_WIDTH * 1.4f + 20.dp * column.size).testTag("column $c").clickable(onClick = FreeCellScreenTakeColumn(c, targets, controller, sources, held))) {
                    if (column.isEmpty()) EmptySpace()
                    // Each card sits 20 dp below the previous one. Its count is the card plus
                    // every card under it: in a column of 5, depth 2 gives 3.
                    column.forEachIndexed { depth, card ->
                        Box(
                            Modifier.offset(y = 20.dp * depth).testTag("column $c card $depth")
                                .clickable(onClick = FreeCellScreenTakeColumnCount(c, column.size - depth, targets, controller, sources, held)),
                        ) { FreeCellScreenCardView(card)() }
                    }
                }
            }
        }
        // With nothing held, the line counts the cards on all foundations. Otherwise it names the
        // place with a one-based index.
        Text(
            held.value.let { (place, count) ->
                if (count == 0) "Home ${current.foundations.sumOf { it.size }} of 52"
                else "Holding $count from ${place.kind.name.lowercase()} ${place.index + 1}"
            },
        )
    }
    when {
        // Abandonment takes priority, then the end confirmation, then a win, and then the
        // no-moves-left outcome.
        over != null -> LeftTableDialog(over, onExit, FreeCellScreenDismissAbandoned1(controller), FreeCellScreenDismissAbandoned2(controller))
        confirmingEnd.value -> EndGameDialog(onExit, FreeCellScreenCloseConfirm1(confirmingEnd), FreeCellScreenCloseConfirm2(confirmingEnd))
        finished && current.won -> OutcomeDialog("Solved!", "All 52 cards are home.", onExit)
        finished -> OutcomeDialog("No moves left", "${current.foundations.sumOf { it.size }} cards are home.", onExit)
    }
}
