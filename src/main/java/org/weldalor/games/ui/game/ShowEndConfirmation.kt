/*
 * The counterpart of HideEndConfirmation: invoking it sets the shared end-confirmation flag to
 * true.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class ShowEndConfirmation(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmingEnd.value = true
    }
}
