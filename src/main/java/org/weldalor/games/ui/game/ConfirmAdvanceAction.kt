/*
 * Adapts the controller's confirmAdvance call into a plain () -> Unit callback usable as a UI
 * handler.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.net.MatchController

/**
 * Confirms advancing the match.
 */
internal class ConfirmAdvanceAction(
    private val controller: MatchController<*, *>,
) : () -> Unit {
    override fun invoke() {
        controller.confirmAdvance()
    }
}
