/*
 * Zero-argument callback for the waste pile. It calls take with Spot.waste and a count of 1, along
 * with the captured targets, controller, sources and held selection.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.klondike.KlondikeMove
import org.weldalor.games.game.klondike.KlondikeState
import org.weldalor.games.game.klondike.Spot
import org.weldalor.games.net.MatchController

internal class KlondikeWasteTake(
    private val targets: Set<Spot>,
    private val controller: MatchController<KlondikeState, KlondikeMove>,
    private val sources: Set<Pair<Spot, Int>>,
    private val held: MutableState<Pair<Spot, Int>?>
) : Function0<Unit> {
    /**
     * No index is needed because the single Spot.waste value addresses the waste.
     */
    override fun invoke() = take(targets, controller, sources, held, Spot.waste, 1)
}
