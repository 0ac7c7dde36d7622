/*
 * Action that calls take with count fixed at 1 for the given index, passing targets, sources,
 * controller and the held state through unchanged. TakeRunAction is the same call with a
 * caller-chosen count.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.spider.SpiderMove
import org.weldalor.games.game.spider.SpiderState
import org.weldalor.games.net.MatchController

internal class TakeAction(
    private val index: Int,
    private val targets: Set<Int>,
    private val controller: MatchController<SpiderState, SpiderMove>,
    private val sources: Set<Pair<Int, Int>>,
    private val held: MutableState<Pair<Int, Int>?>
) : Function0<Unit> {
    override fun invoke() {
        take(
            targets = targets,
            controller = controller,
            sources = sources,
            held = held,
            index = index,
            count = 1
        )
    }
}
