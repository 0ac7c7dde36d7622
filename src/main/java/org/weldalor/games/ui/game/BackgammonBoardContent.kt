package org.weldalor.games.ui.game

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.times

import org.weldalor.games.game.backgammon.BackgammonState

/**
 * The board, sized from its container: the width is the smaller of the
 * available width and `1.25 ×` the available height, and the height is the
 * smaller of the available height and `0.8 ×` that width.
 */
internal class BackgammonBoardContent(
    private val current: BackgammonState,
    private val targets: Set<Int>,
    private val onPointTapped: (Int) -> Unit,
    private val selected: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val maxWidth = scope.maxWidth
        val maxHeight = scope.maxHeight
        // 1.25 and 0.8 are reciprocals, keeping a 5:4 board: 400×240 gives width min(400, 300) =
        // 300.
        val width = minOf(maxWidth, 1.25F * maxHeight)
        // Reading selected.value here makes a selection change recompose the board; for 400×240,
        // height is min(240, 240) = 240.
        Board(
            state = current,
            boardWidth = width,
            boardHeight = minOf(maxHeight, width * 0.8F),
            selectedPoint = selected.value,
            targetPoints = targets,
            onPointTapped = onPointTapped,
        )
    }
}
