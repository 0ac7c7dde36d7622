/*
 * Callable that writes each backgammon options value it receives into the held Compose state,
 * replacing the old value so readers of that state recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.backgammon.BackgammonOptions

internal class BackgammonOptionsUpdater (private val backgammonState: MutableState<BackgammonOptions>) :
    (BackgammonOptions) -> Unit {
    override fun invoke(options: BackgammonOptions) {
        backgammonState.value = options
    }
}
