/*
 * Wires drag detection so that start, end, cancel and move events all reach one shared ColumnDrag.
 */
package org.weldalor.games.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import org.weldalor.games.score.ScorePlayer

/**
 * Only the start handler also receives the player.
 */
internal suspend fun PointerInputScope.sheetDragGestures(drag: ColumnDrag, player: ScorePlayer) {
    detectDragGestures(
        onDragStart = DragStartLambda(drag, player),
        onDragEnd = DragEndLambda(drag),
        onDragCancel = DragCancelLambda(drag),
        onDrag = DragMoveLambda(drag)
    )
}
