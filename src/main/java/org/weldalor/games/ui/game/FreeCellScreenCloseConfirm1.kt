package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/** Cierra la confirmación de terminar la partida. */
internal class FreeCellScreenCloseConfirm1(private val confirmingEnd: MutableState<Boolean>) : () -> Unit {
    /**
     * Writing the state triggers recomposition, so the confirmation hides on the next frame.
     */
    override fun invoke() {
        confirmingEnd.value = false
    }
}
