/*
 * Lays out the side panel: the status, then the local seat's hand, then a menu button once the
 * match has finished. Card taps toggle the shared selection, and dead-card exchanges go to the
 * controller. Both paths write the same selected state.
 */
package org.weldalor.games.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.sequence.SequenceMove
import org.weldalor.games.game.sequence.SequenceState
import org.weldalor.games.net.MatchController
import org.weldalor.games.ui.PrimaryAction

@Composable
internal fun SequenceSide(
    current: SequenceState,
    localSeat: Int,
    cell: Dp,
    controller: MatchController<SequenceState, SequenceMove>,
    onExit: () -> Unit,
    legal: androidx.compose.runtime.State<List<SequenceMove>>,
    selected: MutableState<Card?>,
) {
    Column(
        Modifier.padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        StatusPanel(current, localSeat)
        val legalMoves = legal.value
        val selectedCard = selected.value
        // Hand cards are 1.4 times the board cell, clamped to 40–84 dp. A 20 dp cell gives 28 dp,
        // raised to 40, and a 70 dp cell gives 98 dp, lowered to 84.
        val handCardWidth = (cell * 1.4f).coerceIn(40.dp, 84.dp)
        // Without keys, the toggle from the first composition is kept and stays bound to the
        // selected state it saw then.
        val onCardClick = remember { CardSelectToggle(selected) }
        HandStrip(
            current,
            localSeat,
            legalMoves,
            selectedCard,
            handCardWidth,
            onCardClick,
            ExchangeDeadCardSubmit(controller, selected),
        )
        val finished = controller.finished.collectAsState().value
        if (finished) {
            // Keyed on onExit, so a new callback gets a new wrapper.
            val back = remember(onExit) { BackToMenu(onExit) }
            PrimaryAction("Back to the menu", onClick = back)
        }
    }
}
