package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/** `() -> Unit` for [DrawnTilePanel]'s tap param: dispatches the most recently tapped cell, if any, to [onCellTapped]. */
class TapDispatch(
    private val onCellTapped: (Int) -> Unit,
    private val tapped: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        // Does nothing while no cell is tapped; otherwise it sends the last tapped cell again.
        tapped.value?.let(onCellTapped)
    }
}
