/*
 * Click callback that writes -1 to correcting if underCorrection is set, and otherwise starts a
 * correction for the index.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState

internal class ToggleCorrectionLambda(
    private val underCorrection: Boolean,
    private val startCorrection: (turn: Int, cellPlayer: Int?) -> Unit,
    private val index: Int,
    private val correcting: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        // The start path passes -1 as the cell player, not a player id.
        if (underCorrection) correcting.value = -1 else startCorrection(index, -1)
    }
}
