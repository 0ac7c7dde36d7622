/*
 * Packages one board render as a composable function object: fields captured at construction feed
 * a single Board call on each invoke.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import org.weldalor.games.game.tayu.TayuMove
import org.weldalor.games.game.tayu.TayuState

/** `@Composable () -> Unit` for [TayuScreen]'s [Board] content. */
class BoardContent(
    private val current: TayuState,
    private val ready: TayuMove?,
    private val boardSide: Float,
    private val onCellTapped: (Int) -> Unit,
    private val legal: State<List<TayuMove>>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading legal.value here, not in the constructor, makes the board recompose whenever the
        // legal-move list changes.
        Board(
            state = current,
            legal = legal.value,
            ready = ready,
            sizeDp = boardSide.dp,
            onCellTapped = onCellTapped,
        )
    }
}
