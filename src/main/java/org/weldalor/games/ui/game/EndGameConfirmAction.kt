/*
 * Raises the shared confirmingEnd flag, which makes the screen show its leave-field dialog.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/**
 * Opens the leave-field confirmation.
 */
class EndGameConfirmAction(
    val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        confirmingEnd.value = true
    }
}
