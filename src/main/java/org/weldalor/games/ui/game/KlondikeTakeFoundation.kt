/*
 * Zero-argument callback for one foundation pile. It calls take with the foundation Spot at index
 * and a count of 1, along with the captured targets, controller, sources and held selection.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.klondike.KlondikeMove
import org.weldalor.games.game.klondike.KlondikeState
import org.weldalor.games.game.klondike.Spot
import org.weldalor.games.net.MatchController

internal class KlondikeTakeFoundation(
    private val index: Int,
    private val targets: Set<Spot>,
    private val controller: MatchController<KlondikeState, KlondikeMove>,
    private val sources: Set<Pair<Spot, Int>>,
    private val held: MutableState<Pair<Spot, Int>?>
) : Function0<Unit> {
    /**
     * The count is fixed at 1, so every call requests a single card from this foundation.
     */
    override fun invoke() = take(targets, controller, sources, held, Spot.foundation(index), 1)
}
