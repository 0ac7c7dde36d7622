package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/**
 * Callback that forwards to the controller's dismissAbandoned and keeps no state of its own.
 */
private class DismissAbandonedAction(
    private val controller: MatchController<*, *>,
) : () -> Unit {
    override fun invoke() {
        controller.dismissAbandoned()
    }
}
