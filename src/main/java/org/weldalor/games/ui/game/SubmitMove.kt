/*
 * Adapts a match controller into a move callback, passing each chosen President move straight to
 * the controller's submit.
 */
package org.weldalor.games.ui.game

import org.weldalor.games.game.president.PresidentMove
import org.weldalor.games.game.president.PresidentState
import org.weldalor.games.net.MatchController

internal class SubmitMove(
    private val controller: MatchController<PresidentState, PresidentMove>,
) : (PresidentMove) -> Unit {
    override fun invoke(move: PresidentMove) {
        controller.submit(move)
    }
}
