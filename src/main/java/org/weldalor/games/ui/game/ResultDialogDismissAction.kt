/*
 * A function object that, when invoked, sets the shared Compose boolean state to true.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class ResultDialogDismissAction(
    private val dismissed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Repeated calls leave the flag true; Compose code reading this state is notified of the
        // change.
        dismissed.value = true
    }
}
