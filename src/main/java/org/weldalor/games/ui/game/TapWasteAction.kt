/*
 * Routes a tap the same way as TapSpotAction, but the spot is fixed at construction as wasteSpot,
 * so the callback takes no argument.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.pyramid.PyramidMove
import org.weldalor.games.game.pyramid.PyramidSpot
import org.weldalor.games.game.pyramid.PyramidState
import org.weldalor.games.net.MatchController

/** Forwards a tap on the waste pile to the screen's tap handler. */
internal class TapWasteAction(
    private val wasteSpot: PyramidSpot,
    private val kings: Set<PyramidSpot>,
    private val controller: MatchController<PyramidState, PyramidMove>,
    private val partners: Set<PyramidSpot>,
    private val pairable: Set<PyramidSpot>,
    private val held: MutableState<PyramidSpot?>,
) : () -> Unit {
    /**
     * tap receives wasteSpot in the same position where TapSpotAction passes the tapped spot.
     */
    override fun invoke() = tap(kings, controller, partners, pairable, held, wasteSpot)
}
