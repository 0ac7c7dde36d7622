package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.morris.MorrisMove
import org.weldalor.games.game.morris.MorrisState
import org.weldalor.games.net.MatchController

/** Plays the [legal] move from the [selected] man (or none) here; else selects a man, or none. */
internal class MorrisPointTap(
    private val legal: List<MorrisMove>,
    private val controller: MatchController<MorrisState, MorrisMove>,
    private val selected: MutableState<Int?>,
) : (Int) -> Unit {
    override fun invoke(point: Int) {
        val move = legal.firstOrNull { it.from == selected.value && it.point == point }
        move?.let(controller::submit)
        selected.value = if (move == null) point.takeIf { legal.any { it.from == point } } else null
    }
}
