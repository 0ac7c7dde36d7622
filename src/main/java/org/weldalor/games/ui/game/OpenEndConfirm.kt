package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/**
 * Opens the end-game confirmation by setting [confirmingEnd] to true.
 */
internal data class OpenEndConfirm(private val confirmingEnd: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // TayuBoxContent then shows the confirm dialog unless a left-the-table message is pending.
        confirmingEnd.value = true
    }
}
