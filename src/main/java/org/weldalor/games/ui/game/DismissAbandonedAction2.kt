/*
 * Adapts the controller's dismissAbandoned call into a no-argument callback.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

internal class DismissAbandonedAction2(
    private val controller: MatchController<*, *>,
) : () -> Unit {
    override fun invoke() {
        controller.dismissAbandoned()
    }
}
