/*
 * Callable bound to a column and a card count. Invoking it passes that column and the stored count
 * to take, so that several cards can be offered as one source.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import kotlin.Pair
import org.weldalor.games.game.freecell.FreeCellMove
import org.weldalor.games.game.freecell.FreeCellState
import org.weldalor.games.game.freecell.Place
import org.weldalor.games.net.MatchController

/** Columnas: [count] cartas de la columna [index] como origen. */
internal class FreeCellScreenTakeColumnCount(
    private val index: Int,
    private val count: Int,
    private val targets: Set<Place>,
    private val controller: MatchController<FreeCellState, FreeCellMove>,
    private val sources: Set<Pair<Place, Int>>,
    private val held: MutableState<Pair<Place, Int>>,
) : () -> Unit {
    /**
     * The count comes from the constructor; for example, index 2 and count 3 pass Place.column(2)
     * with count 3 to take.
     */
    override fun invoke() =
        take(targets, controller, sources, held, Place.column(index), count)
}
