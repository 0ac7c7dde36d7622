package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/**
 * Cancel button of the end-game confirmation modal.
 */
internal class CancelEndGameMatchAction(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Only resets the modal flag; the game state is left unchanged.
     */
    override fun invoke() {
        confirmingEnd.value = false
    }
}
