/*
 * Function object that assigns each incoming KlondikeOptions to klondikeState, so Compose readers
 * of that state see the new options.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.klondike.KlondikeOptions

/** Updates the Klondike options. */
internal class KlondikeOptionsUpdater(private val klondikeState: MutableState<KlondikeOptions>) : (KlondikeOptions) -> Unit {
    override fun invoke(it: KlondikeOptions) {
        klondikeState.value = it
    }
}
