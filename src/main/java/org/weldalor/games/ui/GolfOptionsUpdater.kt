/*
 * Callback whose every call sets golfState to the given GolfOptions, discarding the previously
 * held options.
 */
package org.weldalor.games.ui

import androidx.compose.runtime.MutableState
import org.weldalor.games.game.golf.GolfOptions

/** Updates the Golf options. */
internal class GolfOptionsUpdater(private val golfState: MutableState<GolfOptions>) : (GolfOptions) -> Unit {
    override fun invoke(it: GolfOptions) {
        golfState.value = it
    }
}
