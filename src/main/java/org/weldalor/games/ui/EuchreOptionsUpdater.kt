/*
 * Callable that writes each euchre options value it receives into the held Compose state,
 * replacing the old value so readers recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.euchre.EuchreOptions

internal class EuchreOptionsUpdater (private val euchreState: MutableState<EuchreOptions>) :
    (EuchreOptions) -> Unit {
    override fun invoke(options: EuchreOptions) {
        euchreState.value = options
    }
}
