package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/**
 * Marks the result dialog as dismissed.
 */
class ResultDialogDismissAction(
    val dismissed: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // One-way: repeated calls keep it true; nothing here clears it.
        dismissed.value = true
    }
}
