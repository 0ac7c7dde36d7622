/*
 * Callback that sets the held confirmingEnd state to false, reversing ShowEndConfirmAction.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class ClosePromptAction(private val confirmingEnd: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
