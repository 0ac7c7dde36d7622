package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/** `() -> Unit` for [TayuScreen]'s end-game confirm dialog cancel: closes the dialog (`confirmingEnd.value = false`), no abandon. */
class EndConfirmCancel(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This only closes the dialog; with no controller call, nothing is abandoned.
        confirmingEnd.value = false
    }
}
