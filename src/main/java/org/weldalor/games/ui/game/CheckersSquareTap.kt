package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.checkers.CheckersMove
import org.weldalor.games.game.checkers.CheckersState
import org.weldalor.games.net.MatchController

/** Extends [path] along a [legal] move, submitting a whole one; else starts a path or clears. No legal move is the start of another. */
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
