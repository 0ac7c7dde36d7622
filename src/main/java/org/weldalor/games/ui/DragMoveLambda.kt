/*
 * Drag callback that passes only the horizontal part of each delta to ColumnDrag.
 */
package org.weldalor.games.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class DragMoveLambda(private val drag: ColumnDrag) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, delta: Offset) {
        // Marks the change consumed so handlers that check consumption skip it.
        change.consume()
        drag.move(delta.x)
    }
}
