/*
 * Works the same as HideEndConfirmation: invoking it sets the shared end-confirmation flag to
 * false.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class HideEndConfirmation2(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
