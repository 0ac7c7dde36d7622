/*
 * Action that calls take for the given index with a caller-supplied count, forwarding targets,
 * sources, controller and the held state; every argument is fixed when the instance is built.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.spider.SpiderMove
import org.weldalor.games.game.spider.SpiderState
import org.weldalor.games.net.MatchController

internal class TakeRunAction(
    private val index: Int,
    private val count: Int,
    private val targets: Set<Int>,
    private val controller: MatchController<SpiderState, SpiderMove>,
    private val sources: Set<Pair<Int, Int>>,
    private val held: MutableState<Pair<Int, Int>?>
) : Function0<Unit> {
    override fun invoke() {
        // With count = 1 this does what TakeAction does.
        take(
            targets = targets,
            controller = controller,
            sources = sources,
            held = held,
            index = index,
            count = count
        )
    }
}
