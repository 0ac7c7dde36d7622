package org.weldalor.games.ui

import androidx.compose.ui.geometry.Offset
import org.weldalor.games.score.ScorePlayer

/** Grabs [player]'s column, which then moves by the drag's deltas. */
internal class DragStartLambda(private val drag: ColumnDrag, private val player: ScorePlayer) : (Offset) -> Unit {
    override fun invoke(start: Offset) = drag.start(player.id)
}
