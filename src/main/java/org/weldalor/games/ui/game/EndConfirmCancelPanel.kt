package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/** `() -> Unit` for [TayuScreen]'s end-game confirm dialog cancel: a plain state flip (close the dialog, no abandon). */
class EndConfirmCancelPanel(
    private val confirmingEnd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Same state flip as EndConfirmCancel; it holds no controller, so nothing is abandoned.
        confirmingEnd.value = false
    }
}
