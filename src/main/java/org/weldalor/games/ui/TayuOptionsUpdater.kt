/*
 * Callable that writes each tayu options value it receives into the held Compose state, replacing
 * the old value so readers recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.tayu.TayuOptions

internal class TayuOptionsUpdater (private val tayuState: MutableState<TayuOptions>) :
    (TayuOptions) -> Unit {
    override fun invoke(options: TayuOptions) {
        tayuState.value = options
    }
}
