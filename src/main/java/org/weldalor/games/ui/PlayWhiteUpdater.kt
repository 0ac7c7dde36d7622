/*
 * Callable that writes each Boolean it receives into the held Compose state so readers of it
 * recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState

internal class PlayWhiteUpdater (private val playWhiteState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(playWhite: Boolean) {
        playWhiteState.value = playWhite
    }
}
