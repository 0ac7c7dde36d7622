/*
 * Acts like ClosePromptAction: invoking it sets the held confirmingEnd state to false.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class ClosePromptFromPanelAction(private val confirmingEnd: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
