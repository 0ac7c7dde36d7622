/*
 * Zero-argument callback that clears the confirmingEnd flag by setting its state to false.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class MastermindHideConfirm2(private val confirmingEnd: MutableState<Boolean>) :
    Function0<Unit> {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
