/*
 * Implements () -> Unit, so it serves as a handler; repeat calls keep false.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/**
 * Clears the end-game confirmation.
 */
internal class CancelConfirmEndTwo(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
