/*
 * Wraps the match controller as a no-argument callback, so the show dialog can confirm advancing
 * without holding the controller itself.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.game.cribbage.CribbageMove
import org.weldalor.games.game.cribbage.CribbageState
import org.weldalor.games.net.MatchController

/** Confirms advancing past the shown hand. */
internal class CribbageScreenConfirmAdvance(
    val controller: MatchController<CribbageState, CribbageMove>,
) : () -> Unit {
    override fun invoke() {
        controller.confirmAdvance()
    }
}
