/*
 * Callable that writes each mastermind options value it receives into the held Compose state,
 * replacing the previous value so readers recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.mastermind.MastermindOptions

internal class MastermindOptionsUpdater (private val mastermindState: MutableState<MastermindOptions>) :
    (MastermindOptions) -> Unit {
    override fun invoke(options: MastermindOptions) {
        mastermindState.value = options
    }
}
