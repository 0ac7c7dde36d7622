package org.weldalor.games.ui.game

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.pirates.PiratesMove
import org.weldalor.games.game.pirates.PiratesPhase
import org.weldalor.games.game.pirates.PiratesState
import org.weldalor.games.net.MatchController

/**
 * Pirates play surface inside [BoxWithConstraintsScope]: wide shapes place the square board and the
 * controls panel side by side; tall shapes put the board on top of the panel, with the
 * panel getting the leftover vertical space.
 */
class PiratesScreenBoxContent(
    val onExit: () -> Unit,
    val controller: MatchController<PiratesState, PiratesMove>,
    val current: PiratesState,
    val nextHops: Set<Int>,
    val onPointTapped: (Int) -> Unit,
    val selected: MutableState<Int?>,
    val path: MutableState<List<Int>>,
    val localSeat: Int,
    val abandoned: State<String?>,
    val confirmingEnd: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // A square box counts as tall, since the comparison is strict.
        val wide = boxScope.maxWidth > boxScope.maxHeight
        val side = if (wide) {
            // The board fits the height and takes at most 60% of the width.
            minOf(boxScope.maxHeight, boxScope.maxWidth * 0.60f)
        } else {
            // The board fits the width and takes at most 68% of the height, e.g. 400x800 gives
            // min(400, 544) = 400.
            minOf(boxScope.maxWidth, boxScope.maxHeight * 0.68f)
        }
        if (wide) {
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                PiratesBoard(current, side, nextHops, onPointTapped, selected, path)
                // Weight gives the panel whatever width remains after the board and the 12dp gap.
                PiratesPanel(current, localSeat, path, Modifier.weight(1f).fillMaxSize())
            }
        } else {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PiratesBoard(current, side, nextHops, onPointTapped, selected, path)
                // The panel fills the height left under the board and the 8dp gap.
                PiratesPanel(current, localSeat, path, Modifier.fillMaxWidth().weight(1f))
            }
        }

        // At most one dialog shows: abandonment outranks the leave confirmation, which outranks
        // the game result.
        val over = abandoned.value
        if (over != null) {
            LeftFieldDialog(over, onExit, { controller.abandon() })
        } else if (confirmingEnd.value) {
            // Remembered so the dismiss lambda stays the same instance across recompositions.
            LeaveFieldDialog(onExit, remember { { confirmingEnd.value = false } })
        } else if (current.phase == PiratesPhase.GAME_OVER) {
            ResultDialog(current, onExit)
        }
    }
}
