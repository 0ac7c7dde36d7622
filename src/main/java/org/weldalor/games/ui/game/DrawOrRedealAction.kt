package org.weldalor.games.ui.game

import org.weldalor.games.game.pyramid.DrawCard
import org.weldalor.games.game.pyramid.PyramidMove
import org.weldalor.games.game.pyramid.PyramidState
import org.weldalor.games.game.pyramid.RecycleWaste
import org.weldalor.games.net.MatchController

/** Draws from the stock if possible, otherwise recycles the waste when a redeal is allowed. */
internal class DrawOrRedealAction(
    private val canDraw: Boolean,
    private val controller: MatchController<PyramidState, PyramidMove>,
    private val canRedeal: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Drawing wins over a redeal, and when neither is allowed the tap does nothing. Both flags
        // are fixed when this is built.
        if (canDraw) controller.submit(DrawCard)
        else if (canRedeal) controller.submit(RecycleWaste)
    }
}
