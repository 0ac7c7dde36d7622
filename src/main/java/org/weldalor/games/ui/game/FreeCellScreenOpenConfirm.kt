package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/** Abre la confirmación de terminar la partida. */
internal class FreeCellScreenOpenConfirm(private val confirmingEnd: MutableState<Boolean>) : () -> Unit {
    /**
     * Opens only; FreeCellScreenCloseConfirm1 and FreeCellScreenCloseConfirm2 reset this same
     * flag.
     */
    override fun invoke() {
        confirmingEnd.value = true
    }
}
