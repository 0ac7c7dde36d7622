/*
 * Action that sets the shared confirmingEnd state to true, so Compose readers of that state
 * recompose.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class ShowEndGameConfirm(
    private val confirmingEnd: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        confirmingEnd.value = true
    }
}
