/*
 * Callback that marks the result dialog as dismissed by setting the shared flag.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class ResultDialogDismiss(
    private val dismissed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dismissed.value = true
    }
}
