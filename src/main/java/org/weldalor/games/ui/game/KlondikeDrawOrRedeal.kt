/*
 * Zero-argument callback that submits a Klondike Draw move when drawing is allowed, or else a
 * Redeal move when redealing is allowed.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.game.klondike.Draw
import org.weldalor.games.game.klondike.KlondikeMove
import org.weldalor.games.game.klondike.KlondikeState
import org.weldalor.games.game.klondike.Redeal
import org.weldalor.games.net.MatchController

internal class KlondikeDrawOrRedeal(
    private val canDraw: Boolean,
    private val controller: MatchController<KlondikeState, KlondikeMove>,
    private val canRedeal: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // canDraw wins when both flags are true, and a call with both flags false submits nothing.
        if (canDraw) controller.submit(Draw) else if (canRedeal) controller.submit(Redeal)
    }
}
