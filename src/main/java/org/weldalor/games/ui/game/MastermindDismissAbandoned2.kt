/*
 * Zero-argument callback that forwards each call to dismissAbandoned on its match controller.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

internal class MastermindDismissAbandoned2(private val controller: MatchController<*, *>) :
    Function0<Unit> {
    override fun invoke() = controller.dismissAbandoned()
}
