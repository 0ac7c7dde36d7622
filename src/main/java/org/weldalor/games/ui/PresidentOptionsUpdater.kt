/*
 * Callback of type (PresidentOptions) -> Unit whose every call replaces the value held in
 * presidentState with the given options.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.president.PresidentOptions

/** Updates the President options. */
internal class PresidentOptionsUpdater(private val presidentState: MutableState<PresidentOptions>) : (PresidentOptions) -> Unit {
    override fun invoke(it: PresidentOptions) {
        presidentState.value = it
    }
}
