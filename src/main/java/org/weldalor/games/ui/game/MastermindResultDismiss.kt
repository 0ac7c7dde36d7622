/*
 * Zero-argument callback that sets the dismissed flag to true; it never sets it back.
 */
package org.weldalor.games.ui.game

import androidx.compose.runtime.MutableState

internal class MastermindResultDismiss(private val dismissed: MutableState<Boolean>) :
    Function0<Unit> {
    override fun invoke() {
        dismissed.value = true
    }
}
