package org.weldalor.games.ui.game

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/** `(Offset) -> Unit` for the board's tap handling in [TayuScreen]: converts a pixel offset to its cell (if on-grid) and reports it to the current handler. */
internal class BoardTapHandler(
    private val geometry: BoardGeometry,
    private val handler: State<(Int) -> Unit>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        val cell = geometry.cellAt(offset)
        // Taps off the grid get no cell and are dropped. The handler is read from State on each
        // tap, so a replaced handler applies at once.
        if (cell != null) handler.value.invoke(cell)
    }
}
