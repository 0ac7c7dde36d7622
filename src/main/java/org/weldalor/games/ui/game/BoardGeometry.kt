package org.weldalor.games.ui.game

import androidx.compose.ui.geometry.Offset

import org.weldalor.games.game.tayu.Facing
import org.weldalor.games.game.tayu.TayuBoard

/**
 * The pixel-space geometry of the 18×18 board: a margin around the grid and
 * square cells in the remaining band.
 */
internal class BoardGeometry(
    /** The margin around the grid, in pixels. */
    val margin: Float,
    /** The side of one board cell, in pixels. */
    val cellSize: Float,
) {
    /** Geometry for a square canvas of [sidePx] pixels, with a margin of [MARGIN_FRACTION] of the side. */
    constructor(sidePx: Float) : this(
        sidePx * MARGIN_FRACTION,
        (sidePx - 2 * sidePx * MARGIN_FRACTION) / 18,
    )

    /** The centre of [cell] in board pixels. */
    fun centreOf(cell: Int): Offset =
        Offset(
            x = margin + (TayuBoard.colOf(cell) + 0.5F) * cellSize,
            y = margin + (TayuBoard.rowOf(cell) + 0.5F) * cellSize,
        )

    /** The point [distance] cells from [from] in [direction]. */
    fun step(
        from: Offset,
        direction: Facing,
        distance: Float,
    ): Offset =
        Offset(
            x = from.x + direction.dc * cellSize * distance,
            y = from.y + direction.dr * cellSize * distance,
        )

    /**
     * The board cell containing [offset], or null when it lies outside the
     * grid — turning raw touch pixels back into cell indices.
     */
    fun cellAt(offset: Offset): Int? {
        val x = offset.x - margin
        val y = offset.y - margin
        // Required before truncating: toInt() rounds toward zero, so -0.5 would become 0 and a tap
        // in the margin would map onto row or column 0.
        if (x < 0F || y < 0F) return null
        // With a 1000 px side, margin is 45 and cellSize (1000 − 90) / 18 ≈ 50.56, so x = 101
        // gives column 1.
        val col = (x / cellSize).toInt()
        val row = (y / cellSize).toInt()
        // Catches taps past the far edge, where col or row reaches 18 or more.
        return if (TayuBoard.onBoard(row, col)) TayuBoard.cellAt(row, col) else null
    }

    private companion object {
        /** The board margin as a fraction of the canvas side. */
        const val MARGIN_FRACTION = 0.045F
    }
}
