package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/**
 * Cancel button of the end-game confirmation modal.
 */
internal class CancelEndGameAction(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Only closes the modal; setting false when it is already closed changes nothing.
     */
    override fun invoke() {
        confirmingEnd.value = false
    }
}
