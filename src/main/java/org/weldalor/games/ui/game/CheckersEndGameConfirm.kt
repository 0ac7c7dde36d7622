/*
 * Callback that sets the shared end-game confirmation flag to true when invoked.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class CheckersEndGameConfirm(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmingEnd.value = true
    }
}
