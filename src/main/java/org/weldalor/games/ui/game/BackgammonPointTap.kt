/*
 * Turns a tap on a backgammon point into either a move submitted to the controller or a change of
 * the selected source point.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.backgammon.BackgammonMove
import org.weldalor.games.game.backgammon.BackgammonRules
import org.weldalor.games.game.backgammon.BackgammonState
import org.weldalor.games.net.MatchController

/** Plays the [selected] point's move here (smaller die when two bear off); else selects or clears (-1). */
internal class BackgammonPointTap(
    private val current: BackgammonState,
    private val legal: List<BackgammonMove>,
    private val controller: MatchController<BackgammonState, BackgammonMove>,
    private val selected: MutableState<Int>,
) : (Int) -> Unit {
    override fun invoke(point: Int) {
        // Among the moves from the selected point that land on the tapped point, the one with the
        // smaller die is chosen. For example, if dice 6 and 4 both bear off from there, the 4 is
        // used.
        val move = legal.filter { it.from == selected.value && BackgammonRules.target(current, it) == point }.minByOrNull { it.die }
        move?.let(controller::submit)
        // After a submission the selection is cleared. A miss reselects the tapped point if it has
        // its own legal moves, and otherwise resets to -1.
        selected.value = if (move == null && legal.any { it.from == point }) point else -1
    }
}
