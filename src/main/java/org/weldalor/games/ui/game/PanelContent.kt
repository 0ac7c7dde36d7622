/*
 * Builds the side panel as a composable function object: a padded, scrolling column shows the
 * match status, then the drawn-tile panel. Its tap action sends the last tapped cell to
 * onCellTapped, and its submit action sends the ready move to the controller.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.tayu.TayuMove
import org.weldalor.games.game.tayu.TayuState
import org.weldalor.games.net.MatchController

/** `@Composable (Modifier) -> Unit` for [TayuScreen]'s side panel: status and drawn-tile panels in a scrolling column. */
class PanelContent(
    private val current: TayuState,
    private val localSeat: Int,
    private val ready: TayuMove?,
    private val alternatives: Int,
    private val onCellTapped: (Int) -> Unit,
    private val legal: State<List<TayuMove>>,
    private val tapped: MutableState<Int?>,
    private val controller: MatchController<TayuState, TayuMove>,
) : @Composable (Modifier) -> Unit {
    @Composable
    override fun invoke(panelModifier: Modifier) {
        // The remembered scroll state keeps the scroll position across recompositions.
        Column(
            modifier = panelModifier
                .padding(8.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            StatusPanel(state = current, localSeat = localSeat)
            // A turn is playable only when the turn seat is the local one and at least one legal
            // move exists.
            val myTurn = current.turn == localSeat && legal.value.isNotEmpty()
            val canSubmit = ready != null
            // Rebuilt only when onCellTapped changes; tapped is read at tap time, so it needs no
            // key.
            val onTap = remember(onCellTapped) { TapDispatch(onCellTapped, tapped) }
            DrawnTilePanel(
                state = current,
                myTurn = myTurn,
                canSubmit = canSubmit,
                alternatives = alternatives,
                onTap = onTap,
                onSubmit = SubmitAction(ready, controller),
            )
        }
    }
}
