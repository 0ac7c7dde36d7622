package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/** `() -> Unit` for [TayuScreen]'s result dialog: dismissing only sets [dismissed], which hides the dialog. */
class ResultDialogDismiss(
    private val dismissed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // This only ever sets the flag to true; nothing here resets it.
        dismissed.value = true
    }
}
