/*
 * Callback that writes each KaiserOptions it receives into the MutableState, replacing the options
 * held there before.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.kaiser.KaiserOptions

/** Updates the Kaiser options. */
internal class KaiserOptionsUpdater(private val kaiserState: MutableState<KaiserOptions>) : (KaiserOptions) -> Unit {
    override fun invoke(it: KaiserOptions) {
        kaiserState.value = it
    }
}
