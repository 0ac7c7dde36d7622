/*
 * Action that sets the shared confirmingEnd state back to false, undoing ShowEndGameConfirm.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class SpiderHideConfirm1(
    private val confirmingEnd: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
