/*
 * No-argument callback that passes each call to dismissAbandoned on the held controller, whatever
 * its type arguments.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

internal class DismissAbandonedFromPanelAction(private val controller: MatchController<*, *>) :
    () -> Unit {
    override fun invoke() = controller.dismissAbandoned()
}
