/*
 * Shows a Pyramid solitaire table and turns taps into moves. The legal list is split into kings
 * that can go alone, spots that can start a pair, and the partners of the held card. tap() uses
 * these sets with the held spot to submit TakeKing or TakePair, or to change the hold. The pyramid
 * cards, the waste and the stock each get a handler, and a single dialog shows by the priority at
 * the end.
 */
package org.weldalor.games.ui.game

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import org.weldalor.games.game.pyramid.DrawCard
import org.weldalor.games.game.pyramid.PyramidMove
import org.weldalor.games.game.pyramid.PyramidRules
import org.weldalor.games.game.pyramid.PyramidSpot
import org.weldalor.games.game.pyramid.PyramidState
import org.weldalor.games.game.pyramid.PyramidZone
import org.weldalor.games.game.pyramid.RecycleWaste
import org.weldalor.games.game.pyramid.TakeKing
import org.weldalor.games.game.pyramid.TakePair
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction
import org.weldalor.games.ui.common.PlayingCardView
import org.weldalor.games.ui.theme.feltGreenDark

/**
 * Card width. Rows step down by 0.7 of it, and the box height allows a card 1.4 times as tall as
 * it is wide.
 */
internal val PYRAMID_CARD = 44.dp

/** A king goes at once; a card that pairs with the [held] one completes the pair; else it is held, or let go. */
internal fun tap(
    kings: Set<PyramidSpot>,
    controller: MatchController<PyramidState, PyramidMove>,
    partners: Set<PyramidSpot>,
    pairable: Set<PyramidSpot>,
    held: MutableState<PyramidSpot?>,
    spot: PyramidSpot,
) {
    val first = held.value
    // The order matters. A king is taken even while another card is held, and a partner completes
    // the pair with the held card. A pairable spot other than the held one becomes held, and
    // anything else, including the held card itself, lets go. Example: with spot S held, a tap on
    // its partner B sends TakePair(S, B).
    held.value = when {
        spot in kings -> null.also { controller.submit(TakeKing(spot)) }
        first != null && spot in partners -> null.also { controller.submit(TakePair(first, spot)) }
        spot in pairable && spot != first -> spot
        else -> null
    }
}

/** Pair uncovered cards to thirteen, kings alone. */
@Composable
internal fun PyramidScreen(controller: MatchController<PyramidState, PyramidMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val finished by controller.finished.collectAsState()
    val over = controller.abandoned.collectAsState().value
    val held = remember { mutableStateOf<PyramidSpot?>(null) }
    val confirmingEnd = remember { mutableStateOf(false) }
    val kings = legal.filterIsInstance<TakeKing>().map { it.spot }.toSet()
    val pairs = legal.filterIsInstance<TakePair>()
    // Holds only the partners of the held spot, so it is empty when nothing is held.
    val partners = pairs.filter { it.first == held.value }.map { it.second }.toSet()
    val pairable = pairs.map { it.first }.toSet()
    val onTap = TapSpotAction(kings, controller, partners, pairable, held)
    val canRedeal = RecycleWaste in legal
    BackHandler(onBack = ShowEndConfirmAction(confirmingEnd))
    Column(Modifier.fillMaxSize().background(feltGreenDark).padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Pyramid", style = MaterialTheme.typography.titleLarge)
        // Leaves room for six row steps and one full card, so seven rows fit.
        Box(Modifier.fillMaxWidth().height(PYRAMID_CARD * 0.7f * 6 + PYRAMID_CARD * 1.4f)) {
            current.pyramid.forEachIndexed { i, card ->
                if (card == null) return@forEachIndexed
                val row = PyramidRules.rowOf(i)
                val spot = PyramidSpot(PyramidZone.PYRAMID, i)
                // Row r starts at index r(r + 1) / 2, so i minus that start is the place in the
                // row, and (6 - row) / 2 centres shorter rows. Example: if rowOf(4) is 2, the row
                // starts at 3, so x is 1 + 2 = 3 card steps.
                val x = (PYRAMID_CARD + 4.dp) * ((6 - row) / 2f + i - row * (row + 1) / 2)
                PlayingCardView(
                    card, Modifier.offset(x, PYRAMID_CARD * 0.7f * row).testTag("spot $i"), cardWidth = PYRAMID_CARD,
                    selected = spot == held.value, onClick = { onTap(spot) },
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(Modifier.testTag("stock").clickable(onClick = DrawOrRedealAction(DrawCard in legal, controller, canRedeal))) {
                EmptyDrawPileContent(current, canRedeal)()
            }
            // The waste acts as a single spot and uses the same sets and hold as the pyramid
            // cards.
            Box(Modifier.testTag("waste").clickable(onClick = TapWasteAction(PyramidSpot(PyramidZone.WASTE), kings, controller, partners, pairable, held))) {
                WasteTopContent(current)()
            }
            Text("Stock ${current.stock.size} · Redeals left ${current.redealsLeft}")
        }
        PrimaryAction("Leave", if (confirmingEnd.value) ClosePromptFromPanelAction(confirmingEnd) else ShowEndConfirmAction(confirmingEnd))
    }
    when {
        // No onDismiss is passed, so this left-table dialog has no Play on.
        over != null -> LeftTableDialog(over, onExit, DismissAbandonedFromPanelAction(controller))
        confirmingEnd.value -> EndGameDialog(onExit, ClosePromptAction(confirmingEnd))
        finished && current.cleared -> OutcomeDialog("Cleared!", "Every pyramid card is paired away.", onExit)
        // Cleared is checked first; otherwise the count of cards still in the pyramid is shown.
        finished -> OutcomeDialog("No moves left", "${current.pyramid.count { it != null }} pyramid cards remain.", onExit)
    }
}
