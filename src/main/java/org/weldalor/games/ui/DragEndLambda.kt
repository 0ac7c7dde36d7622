package org.weldalor.games.ui

/** Drops the column where the drag ended, committing one move when it landed elsewhere. */
internal class DragEndLambda(private val drag: ColumnDrag) : () -> Unit {
    override fun invoke() = drag.end()
}
