package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/**
 * Same as ClearConfirmingEndFromBranch1: resets the shared confirmation flag to false.
 */
internal class ClearConfirmingEndFromBranch3(
    private val confirmingEnd: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
