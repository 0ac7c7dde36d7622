/*
 * A no-argument callback that writes false into the shared end-confirmation state.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class CancelConfirmEndOne(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
