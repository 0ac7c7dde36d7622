/*
 * Marks the dialog dismissed first, then leaves the game if it is over, otherwise continues.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class DialogDismissAction(
    val over: Boolean,
    val onExit: () -> Unit,
    val onContinue: () -> Unit,
    val dismissed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dismissed.value = true
        if (over) onExit() else onContinue()
    }
}
