package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/** `() -> Unit` for [TayuScreen]'s abandoned dialog: clears the abandoned state (`controller.dismissAbandoned()`). */
class AbandonDismisser(
    private val controller: MatchController<*, *>,
) : () -> Unit {
    override fun invoke() {
        // Holds no UI state of its own; all work goes through the controller.
        controller.dismissAbandoned()
    }
}
