/*
 * Binds the king, partner and pairable sets, the controller and the shared held-spot state once,
 * then passes each tapped spot to tap along with them.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.pyramid.PyramidMove
import org.weldalor.games.game.pyramid.PyramidSpot
import org.weldalor.games.game.pyramid.PyramidState
import org.weldalor.games.net.MatchController

/** Forwards a tapped spot to the screen's tap handler. */
internal class TapSpotAction(
    private val kings: Set<PyramidSpot>,
    private val controller: MatchController<PyramidState, PyramidMove>,
    private val partners: Set<PyramidSpot>,
    private val pairable: Set<PyramidSpot>,
    private val held: MutableState<PyramidSpot?>,
) : (PyramidSpot) -> Unit {
    /**
     * The argument order must match tap's parameters, with the tapped spot last.
     */
    override fun invoke(spot: PyramidSpot) = tap(kings, controller, partners, pairable, held, spot)
}
