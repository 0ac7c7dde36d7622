/*
 * Callable that sets the shared confirmingEnd flag to false, closing that confirmation.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class FreeCellScreenCloseConfirm2(private val confirmingEnd: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
