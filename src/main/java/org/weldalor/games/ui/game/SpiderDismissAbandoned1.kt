/*
 * Action that forwards to dismissAbandoned on the given controller, whatever its state and move
 * types.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

internal class SpiderDismissAbandoned1(
    private val receiver: MatchController<*, *>
) : Function0<Unit> {
    override fun invoke() {
        receiver.dismissAbandoned()
    }
}
