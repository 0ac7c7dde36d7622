package org.weldalor.games.ui

/** A cancelled drag puts the column back and commits nothing. */
internal class DragCancelLambda(private val drag: ColumnDrag) : () -> Unit {
    override fun invoke() = drag.cancel()
}
