/*
 * Callable that writes each Boolean it receives into the held Compose state so readers of it
 * recompose.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState

internal class PlayPiratesUpdater (private val playPiratesState: MutableState<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(play: Boolean) {
        playPiratesState.value = play
    }
}
