/*
 * Draws the board grid for a given state and sends cell taps to a BoardCellClick built from the
 * placement and removal lists passed in.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import org.weldalor.games.game.cards.Card
import org.weldalor.games.game.sequence.PlaceChip
import org.weldalor.games.game.sequence.RemoveChip
import org.weldalor.games.game.sequence.SequenceMove
import org.weldalor.games.game.sequence.SequenceState
import org.weldalor.games.net.MatchController

@Composable
internal fun SequenceBoard(
    current: SequenceState,
    cell: Dp,
    highlighted: Set<Int>,
    placements: List<PlaceChip>,
    removals: List<RemoveChip>,
    controller: MatchController<SequenceState, SequenceMove>,
    selected: MutableState<Card?>,
) {
    // A new click handler is built on each recomposition, so taps always check the latest
    // placements and removals.
    BoardGrid(current, cell, highlighted, BoardCellClick(placements, removals, controller, selected))
}
