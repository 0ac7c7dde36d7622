/*
 * Callback that replaces the current CribbageOptions in its MutableState with whatever options it
 * is given.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.cribbage.CribbageOptions

/** Updates the Cribbage options. */
internal class CribbageOptionsUpdater(private val cribbageState: MutableState<CribbageOptions>) : (CribbageOptions) -> Unit {
    override fun invoke(it: CribbageOptions) {
        cribbageState.value = it
    }
}
