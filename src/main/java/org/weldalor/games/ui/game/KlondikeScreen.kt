/*
 * Draws a Klondike table from the controller's state and turns taps into moves. Legal MoveCards
 * are grouped by source spot and card count. A tap holds a (spot, count) pair, and a later tap on
 * one of its destinations submits the move through moveOrHold. The held pair and the leave prompt
 * are the only local state, and targets are recomputed from the held pair on every recomposition.
 * At most one dialog shows, chosen by the priority at the end.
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
import org.weldalor.games.game.klondike.Draw
import org.weldalor.games.game.klondike.KlondikeMove
import org.weldalor.games.game.klondike.KlondikeState
import org.weldalor.games.game.klondike.MoveCards
import org.weldalor.games.game.klondike.Redeal
import org.weldalor.games.game.klondike.Spot
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.common.CardBackView
import org.weldalor.games.ui.common.PlayingCardView
import org.weldalor.games.ui.theme.feltGreenDark

/** Moves the [held] cards to [place], or holds [count] cards there, or lets go. */
internal fun <P> moveOrHold(targets: Set<P>, sources: Set<Pair<P, Int>>, held: MutableState<Pair<P, Int>?>, place: P, count: Int, move: (P, P, Int) -> Unit) {
    // Picks the next hold from the current one. The target check comes first, so a spot that is
    // both a destination and a source moves the held cards instead of being held. Tapping the held
    // pair again gives null, which lets go. Example: with (A, 3) held, a tap on B in targets runs
    // move(A, B, 3) and clears the hold.
    val h = held.value
    held.value = when {
        h != null && place in targets -> null.also { move(h.first, place, h.second) }
        (place to count).let { it in sources && it != h } -> place to count
        else -> null
    }
}

/**
 * Binds moveOrHold to the controller, so a completed move is submitted as MoveCards(from, to, n).
 */
internal fun take(targets: Set<Spot>, controller: MatchController<KlondikeState, KlondikeMove>, sources: Set<Pair<Spot, Int>>, held: MutableState<Pair<Spot, Int>?>, spot: Spot, count: Int) =
    moveOrHold(targets, sources, held, spot, count) { from, to, n -> controller.submit(MoveCards(from, to, n)) }

@Composable
internal fun KlondikeScreen(controller: MatchController<KlondikeState, KlondikeMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val finished by controller.finished.collectAsState()
    val over = controller.abandoned.collectAsState().value
    val held = remember { mutableStateOf<Pair<Spot, Int>?>(null) }
    val confirmingEnd = remember { mutableStateOf(false) }
    // Maps each (from, count) that has a legal MoveCards to its destinations. The map's keys are
    // the pairs that may be held.
    val moves = legal.filterIsInstance<MoveCards>().groupBy({ it.from to it.count }, { it.to })
    // With nothing held, or with a hold no longer in the legal list, the lookup misses and targets
    // is empty, so a tap can only hold or let go.
    val targets = moves[held.value].orEmpty().toSet()
    LeaveColumn(KlondikeShowConfirm(confirmingEnd), Modifier.background(feltGreenDark).padding(8.dp), Arrangement.Top) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Box(Modifier.testTag("stock").clickable(onClick = KlondikeDrawOrRedeal(Draw in legal, controller, Redeal in legal))) {
                KlondikeStockSlot(current, Redeal in legal)()
            }
            Box(Modifier.clickable(onClick = KlondikeWasteTake(targets, controller, moves.keys, held))) {
                current.waste.lastOrNull()?.let { PlayingCardView(it, width = TABLE_CARD_WIDTH) } ?: EmptySpace()
            }
            // Piles 7 to 10 are drawn as four foundation slots, each given its index 0 to 3; piles
            // 0 to 6 are the tableau row below.
            current.piles.subList(7, 11).forEachIndexed { i, pile ->
                Box(Modifier.clickable(onClick = KlondikeTakeFoundation(i, targets, controller, moves.keys, held))) { KlondikeFoundationSlot(pile, i)() }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            current.piles.take(7).forEachIndexed { c, column ->
                val onTake = KlondikeTableauTake(c, targets, controller, moves.keys, held)
                // The height gives room for an 18 dp step per card plus one full card. A tap on
                // the column's own area passes a count of 1, which is also how an empty column is
                // chosen.
                Box(Modifier.height(TABLE_CARD_WIDTH * 1.4f + 18.dp * column.size).clickable { onTake(1) }) {
                    if (column.isEmpty()) EmptySpace()
                    column.forEachIndexed { d, card ->
                        val at = Modifier.offset(y = 18.dp * d)
                        // The first faceDown[c] cards are drawn as backs. A face-up card at depth
                        // d passes column.size - d, the cards from it to the end; for example,
                        // depth 2 of 5 gives 3. Only the card that starts the held run is marked
                        // selected.
                        if (d < current.faceDown[c]) CardBackView(at, TABLE_CARD_WIDTH)
                        else PlayingCardView(card, at, TABLE_CARD_WIDTH, selected = held.value == Spot.tableau(c) to column.size - d) { onTake(column.size - d) }
                    }
                }
            }
        }
        Text("Stock ${current.stock.size} · Home ${current.home} of 52")
    }
    when {
        over != null -> LeftTableDialog(over, onExit, KlondikeDismissAbandoned1(controller), KlondikeDismissAbandoned2(controller))
        confirmingEnd.value -> EndGameDialog(onExit, KlondikeHideConfirm1(confirmingEnd), KlondikeHideConfirm2(confirmingEnd))
        // A left table wins over the leave prompt, and the prompt wins over the result. The result
        // reads Solved! only when home is 52.
        finished -> OutcomeDialog(if (current.home == 52) "Solved!" else "No moves left", "${current.home} cards are home.", onExit)
    }
}
