/*
 * Lays out one seat's view of the cribbage match inside a size-aware box, reading the state, the
 * shared selection in chosen and the legal moves. The card-tap and lay-away callbacks are rebuilt
 * each composition around the same controller and chosen state, so a tap's selection change shows
 * in the lay-away controls and the hand alike.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.cribbage.CribbageMove
import org.weldalor.games.game.cribbage.CribbagePhase
import org.weldalor.games.game.cribbage.CribbageState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.theme.feltGreenDark

/** The board layout: the peg board over the table on a felt band, the status line, then the hand and its interaction. */
internal class CribbageScreenContent(
    val current: CribbageState,
    val localSeat: Int,
    val onExit: () -> Unit,
    val chosen: MutableState<Set<Card>>,
    val controller: MatchController<CribbageState, CribbageMove>,
    /**
     * The currently legal moves.
     */
    val legal: State<List<CribbageMove>>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Card width is 16% of the smaller box side, clamped: a 400×800 dp box gives 64 dp, 200 dp
        // gives 32 and is raised to 44, 800 dp gives 128 and is cut to 92.
        val cardWidth = (minOf(scope.maxWidth, scope.maxHeight) * 0.16f).coerceIn(44.dp, 92.dp)
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            PegBoard(current, localSeat)
            // The weight lets the felt table take whatever height the other rows leave.
            Box(Modifier.fillMaxWidth().weight(1f).background(feltGreenDark), contentAlignment = Alignment.Center) {
                TableArea(current, localSeat, cardWidth)
            }
            StatusLine(current, localSeat)
            // Lay-away controls show only while discarding; every other phase shows none.
            when (current.phase) {
                CribbagePhase.DISCARD ->
                    LayAwayControls(current, localSeat, chosen.value, CribbageScreenLayAwaySubmit(controller, chosen))
                else -> Unit
            }
            // Reading legal.value and chosen.value here recomposes the hand whenever either
            // changes.
            HandRow(current, localSeat, legal.value, cardWidth, chosen.value, CribbageScreenCardTap(current, controller, chosen))
        }
        // Sits outside the Column, so the dialog is not one of its stacked rows; it appears for
        // SHOW and GAME_OVER.
        when (current.phase) {
            CribbagePhase.SHOW, CribbagePhase.GAME_OVER ->
                ShowDialog(current, localSeat, CribbageScreenConfirmAdvance(controller), onExit)
            else -> Unit
        }
    }
}
