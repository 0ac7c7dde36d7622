package org.weldalor.games.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.roundToInt
import org.weldalor.games.score.MovePlayer
import org.weldalor.games.score.ScoreSheet
import org.weldalor.games.score.SheetOp

/**
 * In-progress column drag for the scoring table. The grabbed column follows the
 * finger; the others shift out of its path.
 */
internal class ColumnDrag(
    private val widthPx: Float,
    private val sheet: () -> ScoreSheet,
    private val commit: (SheetOp) -> Unit,
) {
    /**
     * -1 means no drag is in progress; start() also leaves -1 when the player id is not found.
     */
    var index by mutableStateOf(-1)
        private set
    private var offset by mutableStateOf(0f)

    private fun landing(): Int {
        val last = sheet().players.lastIndex
        if (index < 0 || last < 0) return -1
        // Rounds the drag to whole columns: index 1, offset 130, width 100 lands on 2. The result
        // is clamped to the first and last column.
        return (index + (offset / widthPx).roundToInt()).coerceIn(0, last)
    }

    fun start(playerId: Int) {
        index = sheet().players.indexOfFirst { it.id == playerId }
        offset = 0f
    }

    fun move(dx: Float) {
        offset += dx
    }

    fun end() {
        val from = index
        // Read before the reset below, since landing() depends on index and offset.
        val to = landing()
        index = -1
        offset = 0f
        val moved = sheet().players.getOrNull(from)
        if (moved != null && to >= 0 && to != from) {
            commit(MovePlayer(moved.id, to))
        }
    }

    fun cancel() {
        index = -1
        offset = 0f
    }

    /** Horizontal shift for [column]: the dragged column follows the drag, the others make room for it. */
    fun shiftOf(column: Int): Float {
        if (index < 0) return 0f
        if (column == index) return offset
        val to = landing()
        return when {
            // Columns the drag passes over slide one width back into the vacated slot.
            index < to && column in (index + 1)..to -> -widthPx
            index > to && column in to until index -> widthPx
            else -> 0f
        }
    }
}
