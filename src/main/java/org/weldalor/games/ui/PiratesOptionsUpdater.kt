/*
 * Callable that writes each pirates options value it receives into the held Compose state,
 * replacing the old value so readers recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.pirates.PiratesOptions

internal class PiratesOptionsUpdater (private val piratesState: MutableState<PiratesOptions>) :
    (PiratesOptions) -> Unit {
    override fun invoke(options: PiratesOptions) {
        piratesState.value = options
    }
}
