/*
 * Callable bound to one column. Invoking it hands that column, with a count of one card, to the
 * shared take routine, together with the same targets, sources, controller and held state.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import kotlin.Pair
import org.weldalor.games.game.freecell.FreeCellMove
import org.weldalor.games.game.freecell.FreeCellState
import org.weldalor.games.game.freecell.Place
import org.weldalor.games.net.MatchController

/** Una sola carta de la columna [index] como origen. */
internal class FreeCellScreenTakeColumn(
    private val index: Int,
    private val targets: Set<Place>,
    private val controller: MatchController<FreeCellState, FreeCellMove>,
    private val sources: Set<Pair<Place, Int>>,
    private val held: MutableState<Pair<Place, Int>>,
) : () -> Unit {
    /**
     * Unlike the counted variant, the count here always stays at one card.
     */
    override fun invoke() =
        take(targets, controller, sources, held, Place.column(index), count = 1)
}
