package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/** `() -> Unit` for [TayuScreen]'s abandoned dialog, pair to [AbandonDismisser]: clears the abandoned state (`controller.dismissAbandoned()`). */
class AbandonDismisserPanel(
    private val controller: MatchController<*, *>,
) : () -> Unit {
    override fun invoke() {
        // Same body as AbandonDismisser: all work is passed to the controller.
        controller.dismissAbandoned()
    }
}
