package org.weldalor.games.ui

/** Drops the column; a drop elsewhere commits one move. */
internal class DragEndLambda(private val drag: ColumnDrag) : () -> Unit {
    override fun invoke() = drag.end()
}
