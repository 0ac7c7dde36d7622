/*
 * A callback that sets the shared end-confirmation flag to false, so Compose readers of that state
 * recompose.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class HideEndConfirmation(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
