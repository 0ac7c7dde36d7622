package org.weldalor.games.ui.game

import org.weldalor.games.game.tayu.TayuMove
import org.weldalor.games.game.tayu.TayuState
import org.weldalor.games.net.MatchController

/** `() -> Unit` for [DrawnTilePanel]'s `onSubmit` param: submits the ready move, if any, via [controller]. */
class SubmitAction(
    private val ready: TayuMove?,
    private val controller: MatchController<TayuState, TayuMove>,
) : () -> Unit {
    override fun invoke() {
        // ready is captured when the object is built, so null submits nothing and an old instance
        // submits the old move.
        ready?.let { controller.submit(it) }
    }
}
