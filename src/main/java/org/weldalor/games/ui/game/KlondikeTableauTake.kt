/*
 * One-argument callback for one tableau pile. It builds the pile's Spot from index and passes it,
 * with the count it is given, to the take helper. The targets, controller, sources and held
 * selection it captured go along with it.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.klondike.KlondikeMove
import org.weldalor.games.game.klondike.KlondikeState
import org.weldalor.games.game.klondike.Spot
import org.weldalor.games.net.MatchController

internal class KlondikeTableauTake(
    private val index: Int,
    private val targets: Set<Spot>,
    private val controller: MatchController<KlondikeState, KlondikeMove>,
    private val sources: Set<Pair<Spot, Int>>,
    private val held: MutableState<Pair<Spot, Int>?>
) : Function1<Int, Unit> {
    /**
     * The caller picks count here, while the foundation and waste callbacks always pass 1.
     */
    override fun invoke(count: Int) = take(targets, controller, sources, held, Spot.tableau(index), count)
}
