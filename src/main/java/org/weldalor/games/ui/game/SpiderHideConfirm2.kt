package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

/**
 * Same as SpiderHideConfirm1: resets the shared confirmation flag to false.
 */
internal class SpiderHideConfirm2(
    private val confirmingEnd: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        confirmingEnd.value = false
    }
}
