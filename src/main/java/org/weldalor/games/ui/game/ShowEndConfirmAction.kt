/*
 * Callback that sets the held confirmingEnd state to true, which ClosePromptAction sets back to
 * false.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class ShowEndConfirmAction(private val confirmingEnd: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        confirmingEnd.value = true
    }
}
