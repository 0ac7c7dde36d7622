/*
 * Function object that stores each ChessOptions it receives into a Compose MutableState, replacing
 * the previous value.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.chess.ChessOptions

/** Updates the Chess options. */
internal class ChessOptionsUpdater(private val chessState: MutableState<ChessOptions>) : (ChessOptions) -> Unit {
    override fun invoke(it: ChessOptions) {
        chessState.value = it
    }
}
