package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/**
 * Star projections let one class serve controllers of any state and move types.
 */
private class DismissAbandonedAction(private val controller: MatchController<*, *>) :
    () -> Unit {
    override fun invoke() = controller.dismissAbandoned()
}
