/*
 * Callable that writes each checkers options value it receives into the held Compose state,
 * replacing the old value so readers recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.checkers.CheckersOptions

internal class CheckersOptionsUpdater (private val checkersState: MutableState<CheckersOptions>) :
    (CheckersOptions) -> Unit {
    override fun invoke(options: CheckersOptions) {
        checkersState.value = options
    }
}
