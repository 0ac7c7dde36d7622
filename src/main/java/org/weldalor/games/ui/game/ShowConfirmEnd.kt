/*
 * A () -> Unit handler that sets the shared end-confirmation flag to true.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class ShowConfirmEnd(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmingEnd.value = true
    }
}
