/*
 * Draws a Spider solitaire table and turns taps into moves through a pick-then-drop scheme. Legal
 * MoveRun moves are grouped by their (source column, card count) pair into lists of target
 * columns. `held` stores the picked pair, and its group supplies the current targets. Column, card
 * and stock taps are bound to small action objects; run taps end in take, which gives moveOrHold a
 * lambda that submits MoveRun(from, to, n). Only one dialog shows at a time: leaving, confirming
 * the end, or the outcome.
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
import org.weldalor.games.game.spider.DealRow
import org.weldalor.games.game.spider.MoveRun
import org.weldalor.games.game.spider.SpiderMove
import org.weldalor.games.game.spider.SpiderState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.common.CardBackView
import org.weldalor.games.ui.theme.feltGreenDark

/**
 * moveOrHold receives the tapped column and run length together with the legal pick pairs and the
 * current targets. The lambda is what turns its result into a MoveRun submitted to the controller.
 */
internal fun take(targets: Set<Int>, controller: MatchController<SpiderState, SpiderMove>, sources: Set<Pair<Int, Int>>, held: MutableState<Pair<Int, Int>?>, index: Int, count: Int) =
    moveOrHold(targets, sources, held, index, count) { from, to, n -> controller.submit(MoveRun(from, to, n)) }

@Composable
internal fun SpiderScreen(controller: MatchController<SpiderState, SpiderMove>, onExit: () -> Unit) {
    val current by controller.state.collectAsState()
    val legal by controller.legalMoves.collectAsState()
    val finished by controller.finished.collectAsState()
    val over = controller.abandoned.collectAsState().value
    val held = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    val confirmingEnd = remember { mutableStateOf(false) }
    // Example: legal MoveRun(2, 5, 3) and MoveRun(2, 7, 3) group under key (2, 3) with targets [5,
    // 7].
    val moves = legal.filterIsInstance<MoveRun>().groupBy({ it.from to it.count }, { it.to })
    // With nothing held the key is null, no group matches, and targets is empty.
    val targets = moves[held.value].orEmpty().toSet()
    LeaveColumn(ShowEndGameConfirm(confirmingEnd), Modifier.background(feltGreenDark).padding(4.dp), Arrangement.Top) {
        Row(horizontalArrangement = Arrangement.spacedBy((-6).dp)) {
            current.columns.forEachIndexed { c, column ->
                Box(Modifier.height(TABLE_CARD_WIDTH * 1.4f + 16.dp * column.size).clickable(onClick = TakeAction(c, targets, controller, moves.keys, held))) {
                    if (column.isEmpty()) EmptySpace()
                    column.forEachIndexed { d, card ->
                        val at = Modifier.offset(y = 16.dp * d)
                        // The first faceDown[c] cards are drawn as backs. A face-up card at depth
                        // d offers the run from d to the bottom, column.size - d cards; e.g. depth
                        // 3 in a 7-card column takes 4.
                        if (d < current.faceDown[c]) CardBackView(at, TABLE_CARD_WIDTH)
                        else Box(at.clickable(onClick = TakeRunAction(c, column.size - d, targets, controller, moves.keys, held))) { CardContent(card)() }
                    }
                }
            }
        }
        // Whether DealRow is currently legal is passed in, so the stock action knows if dealing is
        // allowed.
        Box(Modifier.testTag("stock").clickable(onClick = DealRowAction(DealRow in legal, controller))) { CardBackContent(current)() }
        // The held pair's second item is the run length being carried.
        Text("${held.value?.let { "Holding ${it.second} · " } ?: ""}Stock ${current.stock.size} · Off ${current.off} of 8")
    }
    when {
        // An abandoned table takes precedence over the end confirmation, which takes precedence
        // over the outcome. The outcome reads "Solved!" only when all 8 runs are off.
        over != null -> LeftTableDialog(over, onExit, SpiderDismissAbandoned1(controller), SpiderDismissAbandoned2(controller))
        confirmingEnd.value -> EndGameDialog(onExit, SpiderHideConfirm1(confirmingEnd), SpiderHideConfirm2(confirmingEnd))
        finished -> OutcomeDialog(if (current.off == 8) "Solved!" else "No moves left", "${current.off} runs are off.", onExit)
    }
}
