package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.checkers.CheckersMove
import org.weldalor.games.game.checkers.CheckersState
import org.weldalor.games.net.MatchController

/**
 * A square that extends [path] along a [legal] move joins it, and a path that is a whole move is
 * submitted; else a piece that can move starts a new path, and any other square clears it.
 * [selected] is the path's first square. No legal move is the start of another.
 */
internal class CheckersSquareTap(
    private val legal: List<CheckersMove>,
    private val controller: MatchController<CheckersState, CheckersMove>,
    private val selected: MutableState<Int?>,
    private val path: MutableState<List<Int>>,
) : (Int) -> Unit {
    override fun invoke(square: Int) {
        val longer = path.value + square
        val next = when {
            path.value.isNotEmpty() && legal.any { it.path.take(longer.size) == longer } -> longer
            legal.any { it.path[0] == square } -> listOf(square)
            else -> emptyList()
        }
        val whole = legal.firstOrNull { it.path == next }
        whole?.let(controller::submit)
        path.value = if (whole == null) next else emptyList()
        selected.value = path.value.firstOrNull()
    }
}
