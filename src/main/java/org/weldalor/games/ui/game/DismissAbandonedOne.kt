/*
 * Adapts controller.dismissAbandoned into a () -> Unit handler, whatever the controller's type
 * arguments.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

internal class DismissAbandonedOne(
    private val controller: MatchController<*, *>,
) : () -> Unit {
    override fun invoke() = controller.dismissAbandoned()
}
