/*
 * A () -> Unit handler that sets the shared dismissed flag to true.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class DismissResultDialog(
    private val dismissed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dismissed.value = true
    }
}
