/*
 * Callable that writes each hearts options value it receives into the held Compose state,
 * replacing the old value so readers recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.hearts.HeartsOptions

internal class HeartsOptionsUpdater (private val heartsState: MutableState<HeartsOptions>) :
    (HeartsOptions) -> Unit {
    override fun invoke(options: HeartsOptions) {
        heartsState.value = options
    }
}
