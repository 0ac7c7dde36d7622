/*
 * Adapts the controller's dismissAbandoned call into a plain () -> Unit callback for any game's UI
 * handlers.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/**
 * Dismisses an abandoned match.
 */
internal class DismissAbandonedAction(
    private val controller: MatchController<*, *>,
) : () -> Unit {
    override fun invoke() {
        controller.dismissAbandoned()
    }
}
