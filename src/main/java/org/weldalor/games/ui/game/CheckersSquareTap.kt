package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState
import org.weldalor.games.net.MatchController

/** Extends [path] along a [legal] move, submitting a whole one; else starts a path or clears. No legal move is the start of another. */
internal class CheckersSquareTap<S : Any, M : Any>(
    private val legal: List<M>,
    private val controller: MatchController<S, M>,
    private val selected: MutableState<Int?>,
    private val path: MutableState<List<Int>>,
    private val pathOf: (M) -> List<Int>,
) : (Int) -> Unit {
    val nextHops = legal.map(pathOf).filter { it.take(path.value.size) == path.value }.mapNotNull { it.getOrNull(path.value.size) }.toSet()

    override fun invoke(square: Int) {
        val longer = path.value + square
        val next = when {
            path.value.isNotEmpty() && legal.any { pathOf(it).take(longer.size) == longer } -> longer
            legal.any { pathOf(it)[0] == square } -> listOf(square)
            else -> emptyList()
        }
        val whole = legal.firstOrNull { pathOf(it) == next }
        whole?.let(controller::submit)
        path.value = if (whole == null) next else emptyList()
        selected.value = path.value.firstOrNull()
    }
}
