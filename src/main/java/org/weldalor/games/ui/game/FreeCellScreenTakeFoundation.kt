/*
 * Callable bound to one foundation pile. Invoking it passes that pile as a one-card source to the
 * shared take routine, with the same targets, sources, controller and held state.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import kotlin.Pair
import org.weldalor.games.game.freecell.FreeCellMove
import org.weldalor.games.game.freecell.FreeCellState
import org.weldalor.games.game.freecell.Place
import org.weldalor.games.net.MatchController

/** El foundation [index] como origen. */
internal class FreeCellScreenTakeFoundation(
    private val index: Int,
    private val targets: Set<Place>,
    private val controller: MatchController<FreeCellState, FreeCellMove>,
    private val sources: Set<Pair<Place, Int>>,
    private val held: MutableState<Pair<Place, Int>>,
) : () -> Unit {
    /**
     * As with cells, the count is fixed at 1 when a foundation is the source.
     */
    override fun invoke() =
        take(targets, controller, sources, held, Place.foundation(index), count = 1)
}
