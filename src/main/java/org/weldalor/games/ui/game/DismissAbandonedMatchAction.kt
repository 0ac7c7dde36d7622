package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/**
 * Dismiss button of the abandoned-match modal.
 */
internal class DismissAbandonedMatchAction(
    private val controller: MatchController<*, *>,
) : () -> Unit {
    /**
     * Holds no state, so each invocation forwards one dismissAbandoned call to the controller.
     */
    override fun invoke() {
        controller.dismissAbandoned()
    }
}
