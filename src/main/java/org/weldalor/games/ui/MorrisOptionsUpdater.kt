/*
 * Callable that writes each morris options value it receives into the held Compose state,
 * replacing the old value so readers recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.morris.MorrisOptions

internal class MorrisOptionsUpdater (private val morrisState: MutableState<MorrisOptions>) :
    (MorrisOptions) -> Unit {
    override fun invoke(options: MorrisOptions) {
        morrisState.value = options
    }
}
