package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/**
 * Behaves the same as SpiderDismissAbandoned1 and forwards to dismissAbandoned on the
 * receiver.
 */
internal class SpiderDismissAbandoned2(
    private val receiver: MatchController<*, *>
) : Function0<Unit> {
    override fun invoke() {
        receiver.dismissAbandoned()
    }
}
