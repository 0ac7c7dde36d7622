/*
 * Zero-argument callback that raises the confirmingEnd flag by setting its state to true.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class KlondikeShowConfirm(private val confirmingEnd: MutableState<Boolean>) :
    Function0<Unit> {
    override fun invoke() {
        confirmingEnd.value = true
    }
}
