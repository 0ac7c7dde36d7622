/*
 * Callable bound to one free cell. Invoking it passes that cell as a one-card source to the shared
 * take routine, along with the screen's targets, sources, controller and held selection.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import kotlin.Pair
import org.weldalor.games.game.freecell.FreeCellMove
import org.weldalor.games.game.freecell.FreeCellState
import org.weldalor.games.game.freecell.Place
import org.weldalor.games.net.MatchController

/** La celda [index] como origen. */
internal class FreeCellScreenTakeCell(
    private val index: Int,
    private val targets: Set<Place>,
    private val controller: MatchController<FreeCellState, FreeCellMove>,
    private val sources: Set<Pair<Place, Int>>,
    private val held: MutableState<Pair<Place, Int>>,
) : () -> Unit {
    /**
     * The count is fixed at 1 because a cell is taken as a single card.
     */
    override fun invoke() =
        take(targets, controller, sources, held, Place.cell(index), count = 1)
}
