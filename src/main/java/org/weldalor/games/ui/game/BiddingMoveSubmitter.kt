package org.weldalor.games.ui.game

import org.weldalor.games.game.kaiser.KaiserMove
import org.weldalor.games.game.kaiser.KaiserState
import org.weldalor.games.net.MatchController

/** Submits a bidding move straight to the active [controller]. */
internal class BiddingMoveSubmitter(
    private val controller: MatchController<KaiserState, KaiserMove>,
) : (KaiserMove) -> Unit {
    override fun invoke(move: KaiserMove) {
        // Forwards the move unchanged; nothing here checks it against the current legal moves.
        controller.submit(move)
    }
}
