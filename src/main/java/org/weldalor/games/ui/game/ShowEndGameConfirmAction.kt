package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/**
 * Opens the end-game confirmation modal instead of ending the game right away.
 */
internal class ShowEndGameConfirmAction(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Only sets the flag that shows the modal; this tap does not end the game.
     */
    override fun invoke() {
        confirmingEnd.value = true
    }
}
